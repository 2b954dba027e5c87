/*
 * STAND-IN for the source-control client library ("libSurround SCM SCCI.so"), which cannot be had here
 * (see README.md and shared/STANDIN.md). A thin shim: JNI_OnLoad defines the Java half (SSCMStandIn.class, kept
 * beside this library) into the class loader of com.zenribex.surroundscm.SSCMNativeInterface, then registers each
 * native that some caller calls and forwards every call, arguments unchanged, to the same-named static method
 * of the Java half.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define PKG "com/zenribex/surroundscm/"
#define JS "Ljava/lang/String;"
#define JA "[Ljava/lang/String;"
#define JI "I"
#define JZ "Z"
#define JB "B"
#define JL "L" PKG "ISSCMCallbackListener;"
#define JC "L" PKG "SSCMConnectionContext;"
#define NIR "SSCMNativeInterfaceResult"

static jclass g_half;
static jmethodID g_mid[80];

#define FWD(n, ...) return (*e)->CallStaticObjectMethod(e, g_half, g_mid[n], __VA_ARGS__)
#define SH_S(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a) { FWD(n, a); }
#define SH_SS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jstring b) { FWD(n, a, b); }
#define SH_SSS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jstring b, jstring c) { FWD(n, a, b, c); }
#define SH_SSSS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jstring b, jstring c, jstring d) \
    { FWD(n, a, b, c, d); }
#define SH_SSBB(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jstring b, jbyte c, jbyte d) \
    { FWD(n, a, b, c, d); }
#define SH_SZ(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jboolean b) { FWD(n, a, b); }
#define SH_SSL(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jstring b, jobject c) { FWD(n, a, b, c); }
#define SH_SIA(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jint b, jobjectArray c) { FWD(n, a, b, c); }
#define SH_SIAS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jint b, jobjectArray c, jstring d) \
    { FWD(n, a, b, c, d); }
#define SH_SIAZ(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jint b, jobjectArray c, jboolean d) \
    { FWD(n, a, b, c, d); }
#define SH_SIAZS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jint b, jobjectArray c, jboolean d, \
    jstring f) { FWD(n, a, b, c, d, f); }
#define SH_SIASZS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jint b, jobjectArray c, jstring d, \
    jboolean f, jstring g) { FWD(n, a, b, c, d, f, g); }
#define SH_SSSZ(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jstring b, jstring c, jboolean d) \
    { FWD(n, a, b, c, d); }
#define SH_SSSZS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jstring b, jstring c, jboolean d, \
    jstring f) { FWD(n, a, b, c, d, f); }
#define SH_SSSSZ(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jstring b, jstring c, jstring d, \
    jboolean f) { FWD(n, a, b, c, d, f); }
#define SH_SIAZZZZZSL(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jint b, jobjectArray c, \
    jboolean d, jboolean f, jboolean g, jboolean h, jboolean i, jstring j, jobject k) \
    { FWD(n, a, b, c, d, f, g, h, i, j, k); }

#define SH_SSSSSSSSSSS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jstring b, jstring c, jstring d, \
    jstring f, jstring g, jstring h, jstring i, jstring j, jstring k, jstring l) { FWD(n, a, b, c, d, f, g, h, i, j, k, l); }
#define SH_SSSSSSSSSSZ(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jstring b, jstring c, jstring d, \
    jstring f, jstring g, jstring h, jstring i, jstring j, jstring k, jboolean l) { FWD(n, a, b, c, d, f, g, h, i, j, k, l); }
#define SH_SZZIIL(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jboolean b, jboolean c, jint d, jint f, \
    jobject g) { FWD(n, a, b, c, d, f, g); }
#define SH_SC(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jobject b) { FWD(n, a, b); }
#define SH_SCL(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jobject b, jobject c) { FWD(n, a, b, c); }
#define SH_SCS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jobject b, jstring c) { FWD(n, a, b, c); }
#define SH_SCSS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jobject b, jstring c, jstring d) \
    { FWD(n, a, b, c, d); }
#define SH_SCSSS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jobject b, jstring c, jstring d, jstring f) \
    { FWD(n, a, b, c, d, f); }
#define SH_SCSSZS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jobject b, jstring c, jstring d, \
    jboolean f, jstring g) { FWD(n, a, b, c, d, f, g); }
#define SH_SCIA(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jobject b, jint c, jobjectArray d) \
    { FWD(n, a, b, c, d); }
#define SH_SCIAS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jobject b, jint c, jobjectArray d, \
    jstring f) { FWD(n, a, b, c, d, f); }
#define SH_SCIAZS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jobject b, jint c, jobjectArray d, \
    jboolean f, jstring g) { FWD(n, a, b, c, d, f, g); }
#define SH_SCIASZS(n) static jobject JNICALL f##n(JNIEnv *e, jobject o, jstring a, jobject b, jint c, jobjectArray d, \
    jstring f, jboolean g, jstring h) { FWD(n, a, b, c, d, f, g, h); }

/* index, argument shape, name, JNI argument signature, result class */
#define NATIVES(X) \
    X(0, SS, jniScciGetPackageSpecVersion, JS JS, "SSCMPackageSpecVersionResult") \
    X(1, SSBB, jniScciInitialize, JS JS JB JB, NIR) \
    X(2, S, jniScciUninitialize, JS, NIR) \
    X(3, SSSS, jniScciOpenProject, JS JS JS JS, NIR) \
    X(4, SS, jniScciCloseProject, JS JS, NIR) \
    X(5, SIAZZZZZSL, jniScciPostProject, JS JI JA JZ JZ JZ JZ JZ JS JL, NIR) \
    X(6, SSL, jniScciPullProject, JS JS JL, NIR) \
    X(7, SZ, jniSetReadOnly, JS JZ, NIR) \
    X(8, S, jniScciTestConnection, JS, NIR) \
    X(9, S, jniScciOpenConnection, JS, NIR) \
    X(10, S, jniScciCloseConnection, JS, NIR) \
    X(11, SIAZS, jniScciGet, JS JI JA JZ JS, NIR) \
    X(12, SIAZS, jniScciGetRepositories, JS JI JA JZ JS, NIR) \
    X(13, SSSZS, jniScciGet, JS JS JS JZ JS, NIR) \
    X(14, SIAZS, jniScciCheckout, JS JI JA JZ JS, NIR) \
    X(15, SIAZS, jniScciCheckoutRepositories, JS JI JA JZ JS, NIR) \
    X(16, SIAZS, jniScciCheckoutLocalVersion, JS JI JA JZ JS, NIR) \
    X(17, SIAZS, jniScciUncheckout, JS JI JA JZ JS, NIR) \
    X(18, SIAZS, jniScciUncheckoutRepositories, JS JI JA JZ JS, NIR) \
    X(19, SIASZS, jniScciCheckin, JS JI JA JS JZ JS, NIR) \
    X(20, SIASZS, jniScciCheckinRepositories, JS JI JA JS JZ JS, NIR) \
    X(21, SSS, jniScciCheckinProject, JS JS JS, NIR) \
    X(22, S, jniScciGetAddOptions, JS, "SSCMGetActionOptionsResult") \
    X(23, S, jniScciGetGetOptions, JS, "SSCMGetActionOptionsResult") \
    X(24, SIASZS, jniScciAdd, JS JI JA JS JZ JS, NIR) \
    X(25, SS, jniScciGetProjectWorkingDirectory, JS JS, "SSCMGetProjectWorkingDirResult") \
    X(26, SSSZ, jniScciCreateRepository, JS JS JS JZ, NIR) \
    X(27, SIASZS, jniScciRemoveFiles, JS JI JA JS JZ JS, NIR) \
    X(28, SSSZS, jniScciRemoveFolder, JS JS JS JZ JS, NIR) \
    X(29, SSSSZ, jniScciRename, JS JS JS JS JZ, "SSCMRenameResult") \
    X(30, SIAS, jniScciHistory, JS JI JA JS, NIR) \
    X(31, SIA, jniScciProperties, JS JI JA, NIR) \
    X(32, SS, jniScciChangelists, JS JS, NIR) \
    X(33, SSS, jniScciChangelistsV2, JS JS JS, "SSCMFetchFileStatusResult") \
    X(34, SS, jniScciFetchFileProperties, JS JS, "SSCMFetchFilePropertiesResult") \
    X(35, SIAZ, jniScciDifferences, JS JI JA JZ, NIR) \
    X(36, SSSS, jniScciDifferences, JS JS JS JS, NIR) \
    X(37, SIAS, jniScciFetchFileStatus, JS JI JA JS, "SSCMFetchFileStatusResult") \
    X(38, SSS, jniScciFetchFileSource, JS JS JS, "SSCMFetchFileSourceResult") \
    X(39, SS, jniScciFetchFileRevisionHistory, JS JS, "SSCMFetchFileRevisionHistoryResult") \
    X(40, SS, jniScciFetchWorkingDirectory, JS JS, "SSCMFetchWorkingDirectoryResult") \
    X(41, S, jniScciStartSurroundSCM, JS, NIR) \
    X(42, SSS, jniScciGetProject, JS JS JS, NIR) \
    X(43, SSSSSSSSSSS, jniScciOpenProject, JS JS JS JS JS JS JS JS JS JS JS, NIR) \
    X(44, SSSSSSSSSSZ, jniScciConfigureProject, JS JS JS JS JS JS JS JS JS JS JZ, "SSCMConfigureProjectResult") \
    X(45, SZZIIL, jniScciPullProject, JS JZ JZ JI JI JL, NIR) \
    X(46, SCL, jniScciPullProject, JS JC JL, NIR) \
    X(47, SC, jniScciTestConnection, JS JC, NIR) \
    X(48, SC, jniScciFetchWorkingDirectory, JS JC, "SSCMFetchWorkingDirectoryResult") \
    X(49, SCS, jniScciCreateRepository, JS JC JS, NIR) \
    X(50, SCIASZS, jniScciAdd, JS JC JI JA JS JZ JS, NIR) \
    X(51, SCIASZS, jniScciRemoveFiles, JS JC JI JA JS JZ JS, NIR) \
    X(52, SCS, jniScciRename, JS JC JS, "SSCMRenameResult") \
    X(53, SCIAZS, jniScciGet, JS JC JI JA JZ JS, NIR) \
    X(54, SCSSZS, jniScciGet, JS JC JS JS JZ JS, NIR) \
    X(55, SCIAZS, jniScciCheckout, JS JC JI JA JZ JS, NIR) \
    X(56, SCIAZS, jniScciCheckoutLocalVersion, JS JC JI JA JZ JS, NIR) \
    X(57, SCIAZS, jniScciUncheckout, JS JC JI JA JZ JS, NIR) \
    X(58, SCIASZS, jniScciCheckin, JS JC JI JA JS JZ JS, NIR) \
    X(59, SCIAS, jniScciHistory, JS JC JI JA JS, NIR) \
    X(60, SCIA, jniScciProperties, JS JC JI JA, NIR) \
    X(61, SCIA, jniScciDifferences, JS JC JI JA, NIR) \
    X(62, SCSSS, jniScciDifferences, JS JC JS JS JS, NIR) \
    X(63, SCIAS, jniScciFetchFileStatus, JS JC JI JA JS, "SSCMFetchFileStatusResult") \
    X(64, SCSS, jniScciFetchFileSource, JS JC JS JS, "SSCMFetchFileSourceResult") \
    X(65, SCS, jniScciFetchFileRevisionHistory, JS JC JS, "SSCMFetchFileRevisionHistoryResult") \
    X(66, SCS, jniScciFetchFileProperties, JS JC JS, "SSCMFetchFilePropertiesResult")

#define DEFINE(n, shape, name, sig, ret) SH_##shape(n)
NATIVES(DEFINE)

#define ROW(n, shape, name, sig, ret) { #name, "(" sig ")L" PKG ret ";", (void *) f##n },
static JNINativeMethod g_natives[] = { NATIVES(ROW) };

/* The Java half's signature: the same arguments, each object but a String (or String[]) as Object, returning Object. */
static void half_signature(const char *native, char *out)
{
    const char *p = native + 1;
    strcpy(out, "(");
    while (*p != ')')
    {
        if (strncmp(p, "L", 1) == 0 && strncmp(p, JS, strlen(JS)) != 0)
        {
            strcat(out, "Ljava/lang/Object;");
            p = strchr(p, ';') + 1;
            continue;
        }
        const char *end = *p == 'L' || (p[0] == '[' && p[1] == 'L') ? strchr(p, ';') + 1 : p + (*p == '[' ? 2 : 1);
        strncat(out, p, (size_t) (end - p));
        p = end;
    }
    strcat(out, ")Ljava/lang/Object;");
}

static jclass define_half(JNIEnv *e, jobject loader)
{
    Dl_info info;
    char path[4096];
    if (!dladdr((void *) &define_half, &info) || !info.dli_fname)
        return NULL;
    snprintf(path, sizeof path, "%s", info.dli_fname);
    char *slash = strrchr(path, '/');
    snprintf(slash ? slash + 1 : path, sizeof path - (size_t) (slash ? slash + 1 - path : 0), "SSCMStandIn.class");
    FILE *f = fopen(path, "rb");
    if (!f)
        return NULL;
    fseek(f, 0, SEEK_END);
    long len = ftell(f);
    fseek(f, 0, SEEK_SET);
    jbyte *bytes = malloc((size_t) len);
    size_t got = fread(bytes, 1, (size_t) len, f);
    fclose(f);
    jclass c = got == (size_t) len ? (*e)->DefineClass(e, PKG "SSCMStandIn", loader, bytes, (jsize) len) : NULL;
    free(bytes);
    if (!c && (*e)->ExceptionCheck(e))
    {
        /* already defined in this loader (the library was loaded before): use that one */
        (*e)->ExceptionClear(e);
        c = (*e)->FindClass(e, PKG "SSCMStandIn");
    }
    return c;
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *e;
    if ((*vm)->GetEnv(vm, (void **) &e, JNI_VERSION_1_8) != JNI_OK)
        return JNI_ERR;
    jclass native = (*e)->FindClass(e, PKG "SSCMNativeInterface");
    if (!native)
        return JNI_ERR;
    jclass cls = (*e)->GetObjectClass(e, native);
    jmethodID getLoader = (*e)->GetMethodID(e, cls, "getClassLoader", "()Ljava/lang/ClassLoader;");
    jobject loader = (*e)->CallObjectMethod(e, native, getLoader);
    jclass half = define_half(e, loader);
    if (!half)
        return JNI_ERR;
    g_half = (*e)->NewGlobalRef(e, half);
    jfieldID version = (*e)->GetStaticFieldID(e, g_half, "s_strVersion", JS);
    (*e)->SetStaticObjectField(e, g_half, version, (*e)->NewStringUTF(e, SSCM_VERSION));
    for (size_t i = 0; i < sizeof g_natives / sizeof g_natives[0]; i++)
    {
        char sig[1024];
        half_signature(g_natives[i].signature, sig);
        g_mid[i] = (*e)->GetStaticMethodID(e, g_half, g_natives[i].name, sig);
        /* a native this interface does not declare, or that the Java half lacks, is left unregistered */
        if (!g_mid[i] || (*e)->RegisterNatives(e, native, &g_natives[i], 1) != 0)
            (*e)->ExceptionClear(e);
    }
    return JNI_VERSION_1_8;
}
