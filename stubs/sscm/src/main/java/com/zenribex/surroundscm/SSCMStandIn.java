package com.zenribex.surroundscm;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * STAND-IN for the source-control client library and its command-line client, which cannot be had here
 * (see README.md and shared/STANDIN.md). The native shim (sscm_shim.c) defines this class into the class loader
 * of SSCMNativeInterface and forwards each native call, arguments unchanged, to the same-named static method here.
 * It does the real work on a repository store in a local folder (SSCM_STANDIN_ROOT or -Dsscm.standin.root):
 * root/<mainline>/<repository path>/<file name>/ holds the versions 1, 2, ..., a history log and a check-out record.
 * A working folder is bound to a repository by its .MySCMServerInfo file, which also keeps the version last got of
 * each file. Kept to one class without nested classes, since the shim defines it from its bytes.
 */
public class SSCMStandIn
{
    static final String HF = ".MySCMServerInfo";
    static final String DEFAULT_MAINLINE = "Mainline";
    static final int STATUS_FAILED = 1, STATUS_NOT_CONNECTED = 17, STATUS_EXISTS = 59, STATUS_CANCELLED = 76;

    static final int NOT_CONTROLLED = 0x1, CONTROLLED = 0x2, MODIFIED = 0x4, OLD = 0x8, CHECKED_OUT = 0x10,
        CHECKED_OUT_MULTI = 0x20, CHECKED_OUT_BY_USER = 0x40, CHECKED_OUT_EXCLUSIVE = 0x80,
        DELETED_FROM_SCM = 0x200, MISSING = 0x800;

    /** The version the stand-in was built for; the shim sets it from the build. */
    static String s_strVersion = "";
    /** The user name of the connection, where a caller passed one; else the system's. */
    static String s_strUser;
    /** The folders opened as projects, by the name they were opened under, and the last one opened. */
    static final Map<String, File> s_mapOpened = new HashMap<String, File>();
    static File s_fileProject;

    // ------------------------------------------------------------------ store, bindings and results

    static File root()
    {
        String str = System.getenv("SSCM_STANDIN_ROOT");
        if (str == null || str.length() == 0)
            str = System.getProperty("sscm.standin.root");
        return str == null || str.length() == 0 ? null : new File(str);
    }

    static String user()
    {
        return s_strUser != null && s_strUser.length() > 0 ? s_strUser : System.getProperty("user.name");
    }

    static Class<?> load(String strSlashName) throws ClassNotFoundException
    {
        return Class.forName(strSlashName.replace('/', '.'), true, SSCMStandIn.class.getClassLoader());
    }

    static Field field(Class<?> c, String strName)
    {
        for (; c != null; c = c.getSuperclass())
        {
            try
            {
                Field f = c.getDeclaredField(strName);
                f.setAccessible(true);
                return f;
            }
            catch (NoSuchFieldException e)
            {
            }
        }
        return null;
    }

    static void set(Object o, String strField, Object value)
    {
        try
        {
            Field f = field(o.getClass(), strField);
            if (f != null)
                f.set(o, value);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    static Object call(Object o, String strMethod, Class<?> type, Object arg) throws Exception
    {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Method m = c.getDeclaredMethod(strMethod, type);
                m.setAccessible(true);
                return m.invoke(o, arg);
            }
            catch (NoSuchMethodException e)
            {
            }
        }
        throw new NoSuchMethodException(strMethod);
    }

    /** Creates the result the caller named, filled with the outcome and the lines to show. */
    static Object result(String strClass, boolean fSuccess, int iStatus, List<String> listLines)
    {
        try
        {
            Object r = load(strClass).getDeclaredConstructor().newInstance();
            set(r, "m_fSuccess", fSuccess);
            set(r, "m_iCmdStatus", iStatus);
            set(r, "m_astrResults", listLines == null || listLines.isEmpty() ? null : listLines.toArray(new String[0]));
            return r;
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    static Object ok(String strClass)
    {
        return result(strClass, true, 0, null);
    }

    static Object fail(String strClass, int iStatus, String strMessage)
    {
        return result(strClass, false, iStatus, Arrays.asList(strMessage));
    }

    /** Ends an operation on files: failure with its messages, or success; statuses filled where a class is given. */
    static Object outcome(String strClass, List<String> listErrors, String strStatusClass, String[] astrFiles)
    {
        Object r = listErrors.isEmpty() ? ok(strClass) : result(strClass, false, STATUS_FAILED, listErrors);
        fillStatus(r, strStatusClass, astrFiles);
        return r;
    }

    static void fillStatus(Object r, String strStatusClass, String[] astrFiles)
    {
        if (strStatusClass == null || strStatusClass.length() == 0 || astrFiles == null
            || field(r.getClass(), "m_afilestatus") == null)
            return;
        try
        {
            Class<?> c = load(strStatusClass);
            call(r, "initializeResult", int.class, astrFiles.length);
            Object array = field(r.getClass(), "m_afilestatus").get(r);
            for (int i = 0; i < astrFiles.length; i++)
            {
                Object status = c.getDeclaredConstructor().newInstance();
                String strPath = new File(astrFiles[i]).getAbsolutePath();
                c.getMethod("setFilename", String.class).invoke(status, strPath);
                c.getMethod("setStatus", int.class).invoke(status, status(new File(strPath)));
                Array.set(array, i, status);
            }
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    static File boundDir(File file)
    {
        for (File d = file.getAbsoluteFile(); d != null; d = d.getParentFile())
            if (new File(d, HF).isFile())
                return d;
        return null;
    }

    static Properties binding(File dir)
    {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(new File(dir, HF)))
        {
            p.load(in);
        }
        catch (IOException e)
        {
        }
        return p;
    }

    static void saveBinding(File dir, Properties p) throws IOException
    {
        try (FileOutputStream out = new FileOutputStream(new File(dir, HF)))
        {
            p.store(out, "working folder binding (source-control stand-in)");
        }
    }

    /** Binds a working folder to a repository ("mainline/path"), keeping what it recorded before. */
    static void bind(File dir, String strBranch, String strRepository) throws IOException
    {
        dir.mkdirs();
        Properties p = binding(dir);
        p.setProperty("repository", strRepository);
        p.setProperty("mainline", strRepository.split("/")[0]);
        p.setProperty("branch", strBranch != null && strBranch.length() > 0 ? strBranch : strRepository.split("/")[0]);
        saveBinding(dir, p);
        new File(root(), strRepository).mkdirs();
    }

    static String relative(File dir, File file)
    {
        return dir.toPath().relativize(file.getAbsoluteFile().toPath()).toString().replace(File.separatorChar, '/');
    }

    /** The store folder of a local file or folder, or null where it lies in no bound working folder. */
    static File entry(File file)
    {
        File dir = boundDir(file.isDirectory() ? file : file.getAbsoluteFile().getParentFile());
        if (dir == null || root() == null)
            return null;
        String strRel = relative(dir, file);
        String strRepo = binding(dir).getProperty("repository", "");
        return new File(root(), strRel.length() == 0 ? strRepo : strRepo + "/" + strRel);
    }

    static boolean controlled(File entry)
    {
        return entry != null && new File(entry, "history").isFile() && !new File(entry, "removed").exists();
    }

    static int latest(File entry)
    {
        int i = 0;
        while (new File(entry, String.valueOf(i + 1)).isFile())
            i++;
        return i;
    }

    static int gotVersion(File file)
    {
        File dir = boundDir(file.getAbsoluteFile().getParentFile());
        return dir == null ? 0 : Integer.parseInt(binding(dir).getProperty("v." + relative(dir, file), "0"));
    }

    static void recordGot(File file, int iVersion) throws IOException
    {
        File dir = boundDir(file.getAbsoluteFile().getParentFile());
        Properties p = binding(dir);
        if (iVersion > 0)
            p.setProperty("v." + relative(dir, file), String.valueOf(iVersion));
        else
            p.remove("v." + relative(dir, file));
        saveBinding(dir, p);
    }

    static Properties checkouts(File entry)
    {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(new File(entry, "checkout")))
        {
            p.load(in);
        }
        catch (IOException e)
        {
        }
        return p;
    }

    static void saveCheckouts(File entry, Properties p) throws IOException
    {
        try (FileOutputStream out = new FileOutputStream(new File(entry, "checkout")))
        {
            p.store(out, null);
        }
    }

    static void log(File entry, int iVersion, String strAction, String strLabel, String strComment) throws IOException
    {
        String strLine = iVersion + "\t" + user() + "\t" + System.currentTimeMillis() + "\t" + strAction + "\t"
            + clean(strLabel) + "\t" + clean(strComment) + "\n";
        Files.write(new File(entry, "history").toPath(), strLine.getBytes(StandardCharsets.UTF_8),
            java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
    }

    static String clean(String str)
    {
        return str == null ? "" : str.replace('\t', ' ').replace('\n', ' ');
    }

    static List<String[]> history(File entry) throws IOException
    {
        List<String[]> list = new ArrayList<String[]>();
        for (String strLine : Files.readAllLines(new File(entry, "history").toPath(), StandardCharsets.UTF_8))
            list.add(strLine.split("\t", -1));
        return list;
    }

    static boolean sameContent(File a, File b) throws IOException
    {
        return a.isFile() && b.isFile() && Arrays.equals(Files.readAllBytes(a.toPath()), Files.readAllBytes(b.toPath()));
    }

    /** The status bits of a local file, as ISSCMFileStatus.SccStatus_* */
    static int status(File file)
    {
        try
        {
            File entry = entry(file);
            if (!controlled(entry))
                return entry != null && new File(entry, "removed").exists() ? NOT_CONTROLLED | DELETED_FROM_SCM : NOT_CONTROLLED;
            int iStatus = CONTROLLED;
            int iGot = gotVersion(file);
            if (!file.exists())
                iStatus |= MISSING;
            else if (!sameContent(file, new File(entry, String.valueOf(iGot > 0 ? iGot : latest(entry)))))
                iStatus |= MODIFIED;
            if (iGot > 0 && iGot < latest(entry))
                iStatus |= OLD;
            Properties co = checkouts(entry);
            if (!co.isEmpty())
                iStatus |= CHECKED_OUT;
            if (co.size() > 1)
                iStatus |= CHECKED_OUT_MULTI;
            if (co.containsKey(user()))
                iStatus |= CHECKED_OUT_BY_USER;
            if (co.containsValue("exclusive"))
                iStatus |= CHECKED_OUT_EXCLUSIVE;
            return iStatus;
        }
        catch (IOException e)
        {
            return 0;
        }
    }

    /** Copies a stored version into the working folder and records it as got. */
    static void getVersion(File entry, int iVersion, File file, boolean fWritable) throws IOException
    {
        file.getAbsoluteFile().getParentFile().mkdirs();
        file.setWritable(true);
        Files.copy(new File(entry, String.valueOf(iVersion)).toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        file.setWritable(fWritable);
        recordGot(file, iVersion);
    }

    /** The files (store entries) below a store folder, as paths relative to it. */
    static void listEntries(File storeDir, String strPrefix, List<String> list)
    {
        File[] af = storeDir.listFiles();
        if (af == null)
            return;
        Arrays.sort(af);
        for (File f : af)
        {
            if (!f.isDirectory())
                continue;
            if (controlled(f))
                list.add(strPrefix + f.getName());
            else if (!new File(f, "history").isFile())
                listEntries(f, strPrefix + f.getName() + "/", list);
        }
    }

    /** Gets every file of a bound folder's repository (below the given folder) into it. */
    static void getFolder(File folder, boolean fWritable, List<String> listErrors, Object listener) throws IOException
    {
        File entry = entry(folder);
        if (entry == null || !entry.isDirectory())
        {
            listErrors.add(folder + ": no such repository");
            return;
        }
        List<String> list = new ArrayList<String>();
        listEntries(entry, "", list);
        for (String strRel : list)
        {
            File e = new File(entry, strRel);
            if (checkouts(e).containsKey(user()))
                continue; // the user's check-out (and edits) stay as they are
            getVersion(e, latest(e), new File(folder, strRel), fWritable);
            tell(listener, "Get " + new File(folder, strRel) + " version " + latest(e));
        }
    }

    /** Reports progress to the caller's listener (ISSCMCallbackListener), where it passed one. */
    static void tell(Object listener, String strMessage)
    {
        try
        {
            if (listener != null)
                listener.getClass().getMethod("scciCallback", String.class, boolean.class).invoke(listener, strMessage, true);
        }
        catch (Exception e)
        {
            throw new IllegalStateException(e);
        }
    }

    static boolean checkRoot()
    {
        File r = root();
        return r != null && r.isDirectory();
    }

    static Object connection(String strClass)
    {
        return checkRoot() ? ok(strClass)
            : fail(strClass, STATUS_NOT_CONNECTED, "Unable to connect: no repository store (set SSCM_STANDIN_ROOT)");
    }

    // ------------------------------------------------------------------ the natives

    public static Object jniScciGetPackageSpecVersion(String strClass, String strPackageId)
    {
        Object r = ok(strClass);
        set(r, "m_strSpecVersion", s_strVersion);
        return r;
    }

    public static Object jniScciInitialize(String strClass, String strApp, byte b1, byte b2)
    {
        return connection(strClass);
    }

    public static Object jniScciUninitialize(String strClass)
    {
        return ok(strClass);
    }

    public static Object jniScciTestConnection(String strClass)
    {
        return connection(strClass);
    }

    public static Object jniScciOpenConnection(String strClass)
    {
        return connection(strClass);
    }

    public static Object jniScciCloseConnection(String strClass)
    {
        return ok(strClass);
    }

    /** Binds a working folder (the last argument) to its repository; a name alone only opens the connection. */
    public static Object jniScciOpenProject(String strClass, String strApp, String strName, String strPath)
    {
        if (!checkRoot())
            return connection(strClass);
        if (strPath == null || strPath.length() == 0)
            return ok(strClass);
        File dir = new File(strPath).getAbsoluteFile();
        try
        {
            if (boundDir(dir) == null)
                bind(dir, null, DEFAULT_MAINLINE + "/" + (strName != null && strName.length() > 0 ? strName : dir.getName()));
            if (strName != null && strName.length() > 0)
                s_mapOpened.put(strName, dir);
            s_fileProject = dir;
            return ok(strClass);
        }
        catch (IOException e)
        {
            return fail(strClass, STATUS_FAILED, e.toString());
        }
    }

    /** Closes a project: the folder stays bound (its binding is the working folder's, as the client keeps it). */
    public static Object jniScciCloseProject(String strClass, String strName)
    {
        File dir = s_mapOpened.remove(strName);
        if (dir != null && dir.equals(s_fileProject))
            s_fileProject = null;
        return ok(strClass);
    }

    /**
     * Posts files: binds their common folder (where it is not bound yet) and adds them. The callers put the project's
     * name in the cell after the last file and leave the cells after it null: those are not files.
     */
    public static Object jniScciPostProject(String strClass, int iCount, String[] astrCells, boolean fAddSubfolders,
        boolean fCheckin, boolean fLinux, boolean fKeepCheckedOut, boolean fReplaceLocal, String strComment, Object listener)
    {
        if (!checkRoot())
            return connection(strClass);
        List<String> listFiles = new ArrayList<String>();
        for (String str : astrCells)
            if (str != null)
                listFiles.add(str);
        String[] astrFiles = listFiles.subList(0, Math.max(0, listFiles.size() - 1)).toArray(new String[0]);
        try
        {
            File common = null;
            for (String str : astrFiles)
            {
                File dir = new File(str).getAbsoluteFile().getParentFile();
                while (common != null && !dir.toPath().startsWith(common.toPath()))
                    common = common.getParentFile();
                common = common == null ? dir : common;
            }
            if (common != null && boundDir(common) == null)
                bind(common, null, DEFAULT_MAINLINE + "/" + common.getName());
        }
        catch (IOException e)
        {
            return fail(strClass, STATUS_FAILED, e.toString());
        }
        Object r = jniScciAdd(strClass, astrFiles.length, astrFiles, strComment, fLinux, null);
        for (String str : astrFiles)
            tell(listener, "Add " + str);
        return r;
    }

    public static Object jniScciPullProject(String strClass, String strPath, Object listener)
    {
        List<String> listErrors = new ArrayList<String>();
        File dir = new File(strPath).getAbsoluteFile();
        try
        {
            if (boundDir(dir) == null)
                bind(dir, null, DEFAULT_MAINLINE + "/" + dir.getName());
            getFolder(dir, false, listErrors, listener);
        }
        catch (IOException e)
        {
            listErrors.add(e.toString());
        }
        return outcome(strClass, listErrors, null, null);
    }

    /** Asks, as the client does, for a repository of the store and the working folder to bind to it; null if cancelled. */
    static File askWorkingFolder(String strTitle) throws IOException
    {
        List<String> listRepos = new ArrayList<String>();
        for (File mainline : root().listFiles(File::isDirectory))
            for (File repo : mainline.listFiles(f -> f.isDirectory() && !new File(f, "history").isFile()))
                listRepos.add(mainline.getName() + "/" + repo.getName());
        if (listRepos.isEmpty())
            throw new IllegalStateException("No repository in the store");
        Object repo = javax.swing.JOptionPane.showInputDialog(null, "Repository to get:", strTitle,
            javax.swing.JOptionPane.QUESTION_MESSAGE, null, listRepos.toArray(), listRepos.get(0));
        String strDir = repo == null ? null : javax.swing.JOptionPane.showInputDialog(null, "Working folder:",
            new File(System.getProperty("user.home"), new File(repo.toString()).getName()).getPath());
        if (strDir == null || strDir.trim().length() == 0)
            return null;
        File dir = new File(strDir.trim()).getAbsoluteFile();
        bind(dir, null, repo.toString());
        return dir;
    }

    /** The repository and working folder to import into (the caller passes its window's name). */
    public static Object jniScciGetProjectWorkingDirectory(String strClass, String strFrame)
    {
        if (!checkRoot())
            return connection(strClass);
        try
        {
            File dir = askWorkingFolder(strFrame);
            if (dir == null)
                return fail(strClass, STATUS_CANCELLED, "Cancelled");
            Object r = ok(strClass);
            Properties p = binding(dir);
            set(r, "workingDirectory", dir.getPath());
            set(r, "mainline", p.getProperty("mainline"));
            set(r, "branch", p.getProperty("branch"));
            set(r, "repository", p.getProperty("repository"));
            return r;
        }
        catch (IOException | IllegalStateException e)
        {
            return fail(strClass, STATUS_FAILED, e.getMessage());
        }
    }

    public static Object jniScciFetchWorkingDirectory(String strClass, String strPath)
    {
        Object r = ok(strClass);
        File dir = boundDir(new File(strPath));
        if (dir != null)
        {
            set(r, "m_strWorkingDir", dir.getPath());
            set(r, "m_fIsKnown", true);
        }
        return r;
    }

    public static Object jniScciAdd(String strClass, int iCount, String[] astrFiles, String strComment, boolean fLinux,
        String strStatusClass)
    {
        List<String> listErrors = new ArrayList<String>();
        for (String str : astrFiles)
        {
            File file = new File(str).getAbsoluteFile();
            File entry = entry(file);
            try
            {
                if (entry == null)
                    listErrors.add(str + ": not in a working folder bound to a repository");
                else if (controlled(entry))
                    listErrors.add(str + ": already under source control");
                else if (!file.isFile())
                    listErrors.add(str + ": no such file");
                else
                {
                    entry.mkdirs();
                    new File(entry, "removed").delete();
                    int iVersion = latest(entry) + 1;
                    Files.copy(file.toPath(), new File(entry, String.valueOf(iVersion)).toPath());
                    log(entry, iVersion, "add", "", strComment);
                    recordGot(file, iVersion);
                    file.setWritable(false);
                }
            }
            catch (IOException e)
            {
                listErrors.add(str + ": " + e);
            }
        }
        return outcome(strClass, listErrors, strStatusClass, astrFiles);
    }

    public static Object jniScciGet(String strClass, int iCount, String[] astrFiles, boolean fPrompt, String strStatusClass)
    {
        List<String> listErrors = new ArrayList<String>();
        for (String str : astrFiles)
        {
            File file = new File(str).getAbsoluteFile();
            try
            {
                File entry = file.isDirectory() ? null : entry(file);
                if (file.isDirectory())
                    getFolder(file, false, listErrors, null);
                else if (!controlled(entry))
                    listErrors.add(str + ": not under source control");
                else
                    getVersion(entry, latest(entry), file, checkouts(entry).containsKey(user()));
            }
            catch (IOException e)
            {
                listErrors.add(str + ": " + e);
            }
        }
        return outcome(strClass, listErrors, strStatusClass, astrFiles);
    }

    public static Object jniScciGetRepositories(String strClass, int iCount, String[] astrFolders, boolean fRemove,
        String strStatusClass)
    {
        return jniScciGet(strClass, iCount, astrFolders, fRemove, strStatusClass);
    }

    /** Gets one file at a version (the latest where none is given). */
    public static Object jniScciGet(String strClass, String strPath, String strVersion, boolean fFile, String strStatusClass)
    {
        File file = new File(strPath).getAbsoluteFile();
        File entry = entry(file);
        if (!controlled(entry))
            return outcome(strClass, Arrays.asList(strPath + ": not under source control"), strStatusClass, new String[] { strPath });
        try
        {
            int iVersion = strVersion == null || strVersion.length() == 0 ? latest(entry) : Integer.parseInt(strVersion.trim());
            if (!new File(entry, String.valueOf(iVersion)).isFile())
                return outcome(strClass, Arrays.asList(strPath + ": no version " + strVersion), strStatusClass, new String[] { strPath });
            getVersion(entry, iVersion, file, checkouts(entry).containsKey(user()));
        }
        catch (IOException | NumberFormatException e)
        {
            return outcome(strClass, Arrays.asList(strPath + ": " + e), strStatusClass, new String[] { strPath });
        }
        return outcome(strClass, new ArrayList<String>(), strStatusClass, new String[] { strPath });
    }

    /** Expands folders into the controlled files below them. */
    static List<File> files(String[] astr)
    {
        List<File> list = new ArrayList<File>();
        for (String str : astr)
        {
            File file = new File(str).getAbsoluteFile();
            File entry = entry(file);
            if (file.isDirectory() && entry != null)
            {
                List<String> listRel = new ArrayList<String>();
                listEntries(entry, "", listRel);
                for (String strRel : listRel)
                    list.add(new File(file, strRel));
            }
            else
                list.add(file);
        }
        return list;
    }

    static String[] paths(List<File> list)
    {
        String[] astr = new String[list.size()];
        for (int i = 0; i < astr.length; i++)
            astr[i] = list.get(i).getPath();
        return astr;
    }

    public static Object jniScciCheckout(String strClass, int iCount, String[] astrFiles, boolean fPrompt, String strStatusClass)
    {
        return checkout(strClass, astrFiles, strStatusClass, true);
    }

    public static Object jniScciCheckoutRepositories(String strClass, int iCount, String[] astrFiles, boolean fPrompt,
        String strStatusClass)
    {
        return checkout(strClass, astrFiles, strStatusClass, true);
    }

    /** Checks out without getting: the local version stays as it is. */
    public static Object jniScciCheckoutLocalVersion(String strClass, int iCount, String[] astrFiles, boolean fPrompt,
        String strStatusClass)
    {
        return checkout(strClass, astrFiles, strStatusClass, false);
    }

    /** Records the check-out for the user and makes the files writable, getting the latest of unmodified ones. */
    static Object checkout(String strClass, String[] astrFiles, String strStatusClass, boolean fGet)
    {
        List<String> listErrors = new ArrayList<String>();
        for (File file : files(astrFiles))
        {
            File entry = entry(file);
            try
            {
                Properties co = controlled(entry) ? checkouts(entry) : null;
                if (co == null)
                    listErrors.add(file + ": not under source control");
                else if (co.containsValue("exclusive") && !co.containsKey(user()))
                    listErrors.add(file + ": checked out exclusively by another user");
                else
                {
                    if (fGet && ((status(file) & MODIFIED) == 0 || !file.exists()))
                        getVersion(entry, latest(entry), file, true);
                    co.setProperty(user(), "shared");
                    saveCheckouts(entry, co);
                    file.setWritable(true);
                }
            }
            catch (IOException e)
            {
                listErrors.add(file + ": " + e);
            }
        }
        return outcome(strClass, listErrors, strStatusClass, astrFiles);
    }

    public static Object jniScciUncheckout(String strClass, int iCount, String[] astrFiles, boolean fPrompt, String strStatusClass)
    {
        List<String> listErrors = new ArrayList<String>();
        for (File file : files(astrFiles))
        {
            File entry = entry(file);
            try
            {
                Properties co = controlled(entry) ? checkouts(entry) : new Properties();
                if (co.remove(user()) == null)
                    listErrors.add(file + ": not checked out by " + user());
                else
                {
                    saveCheckouts(entry, co);
                    int iGot = gotVersion(file);
                    getVersion(entry, iGot > 0 ? iGot : latest(entry), file, false);
                }
            }
            catch (IOException e)
            {
                listErrors.add(file + ": " + e);
            }
        }
        return outcome(strClass, listErrors, strStatusClass, astrFiles);
    }

    public static Object jniScciUncheckoutRepositories(String strClass, int iCount, String[] astrFiles, boolean fPrompt,
        String strStatusClass)
    {
        return jniScciUncheckout(strClass, iCount, astrFiles, fPrompt, strStatusClass);
    }

    public static Object jniScciCheckin(String strClass, int iCount, String[] astrFiles, String strComment,
        boolean fKeepCheckedOut, String strStatusClass)
    {
        List<String> listErrors = new ArrayList<String>();
        for (File file : files(astrFiles))
        {
            File entry = entry(file);
            try
            {
                Properties co = controlled(entry) ? checkouts(entry) : new Properties();
                if (!co.containsKey(user()))
                    listErrors.add(file + ": not checked out by " + user());
                else if (!file.isFile())
                    listErrors.add(file + ": local file is missing");
                else
                {
                    int iVersion = latest(entry) + 1;
                    Files.copy(file.toPath(), new File(entry, String.valueOf(iVersion)).toPath());
                    log(entry, iVersion, "check in", "", strComment);
                    recordGot(file, iVersion);
                    co.remove(user());
                    saveCheckouts(entry, co);
                    file.setWritable(false);
                }
            }
            catch (IOException e)
            {
                listErrors.add(file + ": " + e);
            }
        }
        return outcome(strClass, listErrors, strStatusClass, astrFiles);
    }

    public static Object jniScciCheckinRepositories(String strClass, int iCount, String[] astrFiles, String strComment,
        boolean fKeepCheckedOut, String strStatusClass)
    {
        return jniScciCheckin(strClass, iCount, astrFiles, strComment, fKeepCheckedOut, strStatusClass);
    }

    /** Checks in a project (its file, or the files below its folder) where checked out by the user or changed. */
    public static Object jniScciCheckinProject(String strClass, String strProject, String strStatusClass)
    {
        List<String> list = new ArrayList<String>();
        for (File file : files(new String[] { strProject }))
            if ((status(file) & (CHECKED_OUT_BY_USER | MODIFIED)) != 0)
                list.add(file.getPath());
        String[] astr = list.toArray(new String[0]);
        checkout(strClass, astr, null, false);
        return jniScciCheckin(strClass, astr.length, astr, "", false, strStatusClass);
    }

    public static Object jniScciRemoveFiles(String strClass, int iCount, String[] astrFiles, String strComment,
        boolean fRemoveTemp, String strStatusClass)
    {
        List<String> listErrors = new ArrayList<String>();
        for (File file : files(astrFiles))
        {
            File entry = entry(file);
            try
            {
                if (!controlled(entry))
                    listErrors.add(file + ": not under source control");
                else
                {
                    new File(entry, "removed").createNewFile();
                    new File(entry, "checkout").delete();
                    log(entry, latest(entry), "remove", "", strComment);
                    recordGot(file, 0);
                }
            }
            catch (IOException e)
            {
                listErrors.add(file + ": " + e);
            }
        }
        return outcome(strClass, listErrors, strStatusClass, astrFiles);
    }

    public static Object jniScciRemoveFolder(String strClass, String strFolder, String strRepository, boolean fRemoveTemp,
        String strStatusClass)
    {
        return jniScciRemoveFiles(strClass, 1, new String[] { strFolder }, "", fRemoveTemp, strStatusClass);
    }

    public static Object jniScciCreateRepository(String strClass, String strFolder, String strComment, boolean fLinux)
    {
        File dir = new File(strFolder).getAbsoluteFile();
        File entry = entry(dir);
        if (entry == null)
            return fail(strClass, STATUS_FAILED, strFolder + ": not in a working folder bound to a repository");
        if (entry.isDirectory())
            return fail(strClass, STATUS_EXISTS, strFolder + ": repository already exists");
        entry.mkdirs();
        return ok(strClass);
    }

    /** Renames in the store; where no new name is given, asks for one as the client does. */
    public static Object jniScciRename(String strClass, String strOld, String strNew, String strComment, boolean fFolder)
    {
        File file = new File(strOld).getAbsoluteFile();
        File entry = entry(file);
        if (entry == null || !entry.isDirectory())
            return fail(strClass, STATUS_FAILED, strOld + ": not under source control");
        if (strNew == null || strNew.length() == 0)
        {
            strNew = javax.swing.JOptionPane.showInputDialog(null, "New name for " + file.getName() + ":", "Rename",
                javax.swing.JOptionPane.QUESTION_MESSAGE);
            if (strNew == null || strNew.trim().length() == 0)
                return fail(strClass, STATUS_CANCELLED, "Rename cancelled");
        }
        File fileNew = strNew.indexOf('/') >= 0 || strNew.indexOf(File.separatorChar) >= 0
            ? new File(strNew).getAbsoluteFile() : new File(file.getParentFile(), strNew.trim());
        File entryNew = new File(entry.getParentFile(), fileNew.getName());
        if (entryNew.exists())
            return fail(strClass, STATUS_EXISTS, fileNew + ": already exists in the repository");
        try
        {
            int iGot = gotVersion(file);
            Files.move(entry.toPath(), entryNew.toPath());
            if (controlled(entryNew))
                log(entryNew, latest(entryNew), "rename", "", "from " + file.getName() + " " + clean(strComment));
            recordGot(file, 0);
            recordGot(fileNew, iGot);
        }
        catch (IOException e)
        {
            return fail(strClass, STATUS_FAILED, strOld + ": " + e);
        }
        Object r = ok(strClass);
        set(r, "m_strNewName", fileNew.getPath());
        return r;
    }

    public static Object jniScciFetchFileStatus(String strClass, int iCount, String[] astrFiles, String strStatusClass)
    {
        return outcome(strClass, new ArrayList<String>(), strStatusClass, astrFiles);
    }

    // ------------------------------------------------------------------ what the client's own windows would show

    static List<String> historyLines(File file) throws IOException
    {
        List<String> list = new ArrayList<String>();
        File entry = entry(file);
        if (entry == null || !new File(entry, "history").isFile())
        {
            list.add(file + ": not under source control");
            return list;
        }
        list.add("History of " + file);
        for (String[] a : history(entry))
            list.add("  version " + a[0] + "  " + a[1] + "  " + new Date(Long.parseLong(a[2])) + "  " + a[3]
                + (a[4].length() > 0 ? "  label " + a[4] : "") + (a[5].length() > 0 ? "  " + a[5] : ""));
        return list;
    }

    public static Object jniScciHistory(String strClass, int iCount, String[] astrFiles, String strStatusClass)
    {
        List<String> list = new ArrayList<String>();
        try
        {
            for (File file : files(astrFiles))
                list.addAll(historyLines(file));
        }
        catch (IOException e)
        {
            list.add(e.toString());
        }
        Object r = result(strClass, true, 0, list);
        fillStatus(r, strStatusClass, astrFiles);
        return r;
    }

    static List<String> propertyLines(File file)
    {
        List<String> list = new ArrayList<String>();
        File entry = entry(file);
        if (!controlled(entry))
        {
            list.add(file + ": not under source control");
            return list;
        }
        File dir = boundDir(file.getAbsoluteFile().getParentFile());
        list.add("Properties of " + file);
        list.add("  repository: " + entry.getParentFile().getPath().substring(root().getPath().length() + 1).replace(File.separatorChar, '/'));
        list.add("  branch: " + binding(dir).getProperty("branch"));
        list.add("  latest version: " + latest(entry) + ", local version: " + gotVersion(file));
        list.add("  size: " + file.length());
        list.add("  checked out by: " + String.join(", ", checkouts(entry).stringPropertyNames()));
        return list;
    }

    public static Object jniScciProperties(String strClass, int iCount, String[] astrFiles)
    {
        List<String> list = new ArrayList<String>();
        for (File file : files(astrFiles))
            list.addAll(propertyLines(file));
        return result(strClass, true, 0, list);
    }

    public static Object jniScciFetchFileProperties(String strClass, String strFile)
    {
        File file = new File(strFile).getAbsoluteFile();
        File entry = entry(file);
        if (!controlled(entry))
            return fail(strClass, STATUS_FAILED, strFile + ": not under source control");
        try
        {
            Object r = ok(strClass);
            Class<?> cProps = field(r.getClass(), "m_properties").getType();
            Object props = cProps.getDeclaredConstructor().newInstance();
            List<String[]> listHistory = history(entry);
            String[] last = listHistory.get(listHistory.size() - 1);
            File dir = boundDir(file.getParentFile());
            set(props, "m_strBranch", binding(dir).getProperty("branch"));
            set(props, "m_strRepository", binding(dir).getProperty("repository")
                + (relative(dir, file.getParentFile()).length() > 0 ? "/" + relative(dir, file.getParentFile()) : ""));
            set(props, "m_strLocal", file.getPath());
            set(props, "m_strComments", last[5]);
            set(props, "m_strSize", String.valueOf(new File(entry, String.valueOf(latest(entry))).length()));
            set(props, "m_strType", "text");
            set(props, "m_strLatestVersion", String.valueOf(latest(entry)));
            set(props, "m_strKeywordExpansion", "no");
            set(props, "m_strLastCheckin", new Date(Long.parseLong(last[2])).toString());
            set(props, "m_strLastModified", new Date(file.lastModified()).toString());
            set(props, "m_strState", checkouts(entry).isEmpty() ? "checked in" : "checked out");
            set(props, "m_strShares", new String[0]);
            Properties co = checkouts(entry);
            Class<?> cInfo = load("com/zenribex/surroundscm/SSCMFileCheckoutInfo");
            Object ainfo = Array.newInstance(cInfo, co.size());
            int i = 0;
            for (String strUser : co.stringPropertyNames())
            {
                Object info = cInfo.getDeclaredConstructor().newInstance();
                set(info, "m_strUser", strUser);
                set(info, "m_strExclusive", "exclusive".equals(co.getProperty(strUser)) ? "yes" : "no");
                set(info, "m_strVersion", String.valueOf(latest(entry)));
                Array.set(ainfo, i++, info);
            }
            set(props, "m_fileCheckoutInfo", ainfo);
            set(r, "m_properties", props);
            return r;
        }
        catch (Exception e)
        {
            return fail(strClass, STATUS_FAILED, strFile + ": " + e);
        }
    }

    public static Object jniScciFetchFileRevisionHistory(String strClass, String strFile)
    {
        File file = new File(strFile).getAbsoluteFile();
        File entry = entry(file);
        if (entry == null || !new File(entry, "history").isFile())
            return fail(strClass, STATUS_FAILED, strFile + ": not under source control");
        try
        {
            Object r = ok(strClass);
            List<String[]> list = history(entry);
            call(r, "initializeResult", int.class, list.size());
            Object history = field(r.getClass(), "m_history").get(r);
            Class<?> cEvent = load("com/zenribex/surroundscm/SSCMFileHistoryEvent");
            Method mSet = cEvent.getMethod("set", String.class, String.class, long.class, String.class, String.class,
                String.class, boolean.class);
            for (int i = 0; i < list.size(); i++)
            {
                String[] a = list.get(list.size() - 1 - i);
                Object event = cEvent.getDeclaredConstructor().newInstance();
                mSet.invoke(event, a[0], a[1], Long.parseLong(a[2]), a[3], a[4], a[5], new File(entry, a[0]).isFile());
                history.getClass().getMethod("addEvent", cEvent, int.class).invoke(history, event, i);
            }
            history.getClass().getMethod("setLocalVersion", String.class).invoke(history, String.valueOf(gotVersion(file)));
            return r;
        }
        catch (Exception e)
        {
            return fail(strClass, STATUS_FAILED, strFile + ": " + e);
        }
    }

    /** The bytes of a version (the options name it; the latest where they don't). */
    public static Object jniScciFetchFileSource(String strClass, String strFile, String strVersion)
    {
        File entry = entry(new File(strFile));
        try
        {
            int iVersion = strVersion == null || strVersion.trim().length() == 0 ? latest(entry) : Integer.parseInt(strVersion.trim());
            Object r = ok(strClass);
            set(r, "m_abyteSource", Files.readAllBytes(new File(entry, String.valueOf(iVersion)).toPath()));
            return r;
        }
        catch (Exception e)
        {
            return fail(strClass, STATUS_FAILED, strFile + ": no such version " + strVersion);
        }
    }

    /** A unified diff of two texts, as one hunk. */
    static List<String> diff(List<String> a, List<String> b, String strFrom, String strTo)
    {
        int[][] lcs = new int[a.size() + 1][b.size() + 1];
        for (int i = a.size() - 1; i >= 0; i--)
            for (int j = b.size() - 1; j >= 0; j--)
                lcs[i][j] = a.get(i).equals(b.get(j)) ? lcs[i + 1][j + 1] + 1 : Math.max(lcs[i + 1][j], lcs[i][j + 1]);
        List<String> list = new ArrayList<String>();
        list.add("--- " + strFrom);
        list.add("+++ " + strTo);
        if (a.equals(b))
            return list;
        list.add("@@ -1," + a.size() + " +1," + b.size() + " @@");
        int i = 0, j = 0;
        while (i < a.size() || j < b.size())
        {
            if (i < a.size() && j < b.size() && a.get(i).equals(b.get(j)))
            {
                list.add(" " + a.get(i++));
                j++;
            }
            else if (j < b.size() && (i == a.size() || lcs[i][j + 1] > lcs[i + 1][j]))
                list.add("+" + b.get(j++));
            else
                list.add("-" + a.get(i++));
        }
        return list;
    }

    static List<String> lines(File file) throws IOException
    {
        return file.isFile() ? Files.readAllLines(file.toPath(), StandardCharsets.UTF_8) : new ArrayList<String>();
    }

    /** Differences of local files against the versions got. */
    public static Object jniScciDifferences(String strClass, int iCount, String[] astrFiles, boolean fFolder)
    {
        List<String> list = new ArrayList<String>();
        try
        {
            for (File file : files(astrFiles))
            {
                File entry = entry(file);
                if (!controlled(entry))
                {
                    list.add(file + ": not under source control");
                    continue;
                }
                int iGot = gotVersion(file);
                iGot = iGot > 0 ? iGot : latest(entry);
                list.addAll(diff(lines(new File(entry, String.valueOf(iGot))), lines(file),
                    file.getName() + " (version " + iGot + ")", file.getName() + " (local)"));
            }
        }
        catch (IOException e)
        {
            list.add(e.toString());
        }
        return result(strClass, true, 0, list);
    }

    /** Differences between two versions of a file. */
    public static Object jniScciDifferences(String strClass, String strFile, String strVersion1, String strVersion2)
    {
        File file = new File(strFile).getAbsoluteFile();
        File entry = entry(file);
        if (!controlled(entry))
            return fail(strClass, STATUS_FAILED, strFile + ": not under source control");
        // an empty version stands for the local file
        File f1 = strVersion1.trim().isEmpty() ? file : new File(entry, strVersion1.trim());
        File f2 = strVersion2.trim().isEmpty() ? file : new File(entry, strVersion2.trim());
        if (!f1.isFile() || !f2.isFile())
            return fail(strClass, STATUS_FAILED, strFile + ": no such version");
        try
        {
            return result(strClass, true, 0, diff(lines(f1), lines(f2), file.getName() + " (" + describe(strVersion1) + ")",
                file.getName() + " (" + describe(strVersion2) + ")"));
        }
        catch (IOException e)
        {
            return fail(strClass, STATUS_FAILED, e.toString());
        }
    }

    static String describe(String strVersion)
    {
        return strVersion.trim().isEmpty() ? "local" : "version " + strVersion.trim();
    }

    /** The checked-out, modified and new files below a folder. */
    static List<File> changed(File dir)
    {
        List<File> list = new ArrayList<File>();
        File[] af = dir.listFiles();
        if (af == null)
            return list;
        Arrays.sort(af);
        for (File f : af)
        {
            if (f.getName().equals(HF) || f.getName().startsWith("."))
                continue;
            if (f.isDirectory())
                list.addAll(changed(f));
            else if ((status(f) & (CHECKED_OUT_BY_USER | MODIFIED | NOT_CONTROLLED)) != 0)
                list.add(f);
        }
        return list;
    }

    /** The folder whose changes are listed: the path's own, or its folder where it names a file (a project file). */
    static File changeDir(String strPath)
    {
        File file = new File(strPath).getAbsoluteFile();
        return file.isFile() ? file.getParentFile() : file;
    }

    public static Object jniScciChangelists(String strClass, String strDir)
    {
        List<String> list = new ArrayList<String>();
        File dir = changeDir(strDir);
        list.add("Changes in " + dir);
        for (File f : changed(dir))
        {
            int i = status(f);
            list.add("  " + f.getPath() + "  " + ((i & NOT_CONTROLLED) != 0 ? "new" : (i & CHECKED_OUT_BY_USER) != 0
                ? "checked out" + ((i & MODIFIED) != 0 ? ", modified" : "") : "modified"));
        }
        return result(strClass, true, 0, list);
    }

    public static Object jniScciChangelistsV2(String strClass, String strDir, String strStatusClass)
    {
        Object r = jniScciChangelists(strClass, strDir);
        fillStatus(r, strStatusClass, paths(changed(changeDir(strDir))));
        return r;
    }

    public static Object jniScciStartSurroundSCM(String strClass)
    {
        if (!checkRoot())
            return connection(strClass);
        List<String> list = new ArrayList<String>();
        list.add("Client started on store " + root() + " for " + user());
        for (File mainline : root().listFiles(File::isDirectory))
        {
            List<String> listEntries = new ArrayList<String>();
            listEntries(mainline, mainline.getName() + "/", listEntries);
            list.addAll(listEntries);
        }
        return result(strClass, true, 0, list);
    }

    public static Object jniScciGetAddOptions(String strClass)
    {
        Object r = ok(strClass);
        set(r, "m_astrFileDateEnum", new String[] { "current", "modify", "checkin" });
        set(r, "m_astrWritableFileOperationEnum", new String[] { "prompt", "replace", "skip" });
        return r;
    }

    public static Object jniScciGetGetOptions(String strClass)
    {
        return jniScciGetAddOptions(strClass);
    }

    public static Object jniSetReadOnly(String strFile, boolean fReadOnly)
    {
        new File(strFile).setWritable(!fReadOnly);
        return ok("com/zenribex/surroundscm/SSCMNativeInterfaceResult");
    }

    // ------------------------------------------------------------------ the older forms: connection first

    /** The store repository ("mainline/path") a connection names, or null where it names none. */
    static String repository(String strMainline, String strRepository)
    {
        if (strRepository == null || strRepository.length() == 0)
            return null;
        String strMain = strMainline != null && strMainline.length() > 0 ? strMainline : DEFAULT_MAINLINE;
        return strRepository.equals(strMain) || strRepository.startsWith(strMain + "/") ? strRepository : strMain + "/" + strRepository;
    }

    /** Applies a connection: its user, and the binding of the folder to the repository it names. */
    static void connect(File dir, String strUser, String strMainline, String strBranch, String strRepository) throws IOException
    {
        if (strUser != null && strUser.length() > 0)
            s_strUser = strUser;
        String strRepo = repository(strMainline, strRepository);
        if (dir != null && strRepo != null)
            bind(dir, strBranch, strRepo);
        else if (dir != null && boundDir(dir) == null)
            bind(dir, strBranch, DEFAULT_MAINLINE + "/" + dir.getName());
    }

    /** Applies a connection context (null: the project's own binding stays as it is). */
    static void context(Object ctx)
    {
        if (ctx == null)
            return;
        try
        {
            Class<?> c = ctx.getClass();
            String strDir = (String) field(c, "m_strProjectReadFrom").get(ctx);
            File dir = strDir != null && new File(strDir).isDirectory() ? new File(strDir) : null;
            connect(dir, (String) field(c, "m_strUsername").get(ctx), (String) field(c, "m_strMainline").get(ctx),
                (String) field(c, "m_strBranch").get(ctx), (String) field(c, "m_strRepository").get(ctx));
        }
        catch (IllegalAccessException | IOException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static Object jniScciOpenProject(String strClass, String strApp, String strName, String strPath, String strAddress,
        String strPort, String strUser, String strPassword, String strMainline, String strBranch, String strRepository)
    {
        if (!checkRoot())
            return connection(strClass);
        try
        {
            connect(new File(strPath).getAbsoluteFile(), strUser, strMainline, strBranch, strRepository);
        }
        catch (IOException e)
        {
            return fail(strClass, STATUS_FAILED, e.toString());
        }
        s_mapOpened.put(strName, new File(strPath).getAbsoluteFile());
        s_fileProject = new File(strPath).getAbsoluteFile();
        return ok(strClass);
    }

    /** Configures a project folder: binds it and returns the values passed in, blanks filled from the binding. */
    public static Object jniScciConfigureProject(String strClass, String strName, String strPath, String strAddress,
        String strPort, String strUser, String strPassword, String strMainline, String strBranch, String strRepository,
        boolean fPromptForAutoSave)
    {
        Object r = jniScciOpenProject(strClass, "", strName, strPath, strAddress, strPort, strUser, strPassword, strMainline,
            strBranch, strRepository);
        File dir = boundDir(new File(strPath));
        if (dir == null)
            return r;
        Properties p = binding(dir);
        String strRepo = p.getProperty("repository");
        set(r, "m_strServerAddress", strAddress != null && strAddress.length() > 0 ? strAddress : "localhost");
        set(r, "m_strServerPort", strPort != null && strPort.length() > 0 ? strPort : "4900");
        set(r, "m_strUsername", user());
        set(r, "m_strPassword", strPassword != null ? strPassword : "");
        set(r, "m_strMainline", p.getProperty("mainline"));
        set(r, "m_strBranch", p.getProperty("branch"));
        set(r, "m_strRepository", strRepo.substring(strRepo.indexOf('/') + 1));
        set(r, "m_fPromptForAutoSave", fPromptForAutoSave);
        return r;
    }

    /** Pulls the repository of the project last opened (else one the user picks) into its folder. */
    public static Object jniScciPullProject(String strClass, boolean fForceGet, boolean fMakeWritable, int iFileDate,
        int iWritableFileOperation, Object listener)
    {
        List<String> listErrors = new ArrayList<String>();
        try
        {
            File dir = s_fileProject != null ? s_fileProject : askWorkingFolder("Pull Project");
            if (dir == null)
                return fail(strClass, STATUS_CANCELLED, "Cancelled");
            getFolder(dir, fMakeWritable, listErrors, listener);
        }
        catch (IOException | IllegalStateException e)
        {
            listErrors.add(e.getMessage());
        }
        return outcome(strClass, listErrors, null, null);
    }

    public static Object jniScciPullProject(String strClass, Object ctx, Object listener)
    {
        context(ctx);
        try
        {
            String strDir = ctx == null ? null : (String) field(ctx.getClass(), "m_strProjectReadFrom").get(ctx);
            return jniScciPullProject(strClass, strDir, listener);
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static Object jniScciTestConnection(String strClass, Object ctx)
    {
        return connection(strClass);
    }

    public static Object jniScciFetchWorkingDirectory(String strClass, Object ctx)
    {
        try
        {
            String strDir = (String) field(ctx.getClass(), "m_strProjectReadFrom").get(ctx);
            return jniScciFetchWorkingDirectory(strClass, strDir != null ? strDir : "");
        }
        catch (IllegalAccessException e)
        {
            throw new IllegalStateException(e);
        }
    }

    public static Object jniScciCreateRepository(String strClass, Object ctx, String strFolder)
    {
        context(ctx);
        return jniScciCreateRepository(strClass, strFolder, "", false);
    }

    public static Object jniScciAdd(String strClass, Object ctx, int iCount, String[] astr, String strComment, boolean fPrompt,
        String strStatusClass)
    {
        context(ctx);
        return jniScciAdd(strClass, iCount, astr, strComment, fPrompt, strStatusClass);
    }

    public static Object jniScciRemoveFiles(String strClass, Object ctx, int iCount, String[] astr, String strComment,
        boolean fPrompt, String strStatusClass)
    {
        context(ctx);
        return jniScciRemoveFiles(strClass, iCount, astr, strComment, fPrompt, strStatusClass);
    }

    public static Object jniScciRename(String strClass, Object ctx, String strOld)
    {
        context(ctx);
        return jniScciRename(strClass, strOld, "", "", false);
    }

    public static Object jniScciGet(String strClass, Object ctx, int iCount, String[] astr, boolean fPrompt, String strStatusClass)
    {
        context(ctx);
        return jniScciGet(strClass, iCount, astr, fPrompt, strStatusClass);
    }

    public static Object jniScciGet(String strClass, Object ctx, String strFile, String strVersion, boolean fPrompt,
        String strStatusClass)
    {
        context(ctx);
        return jniScciGet(strClass, strFile, strVersion, fPrompt, strStatusClass);
    }

    public static Object jniScciCheckout(String strClass, Object ctx, int iCount, String[] astr, boolean fPrompt,
        String strStatusClass)
    {
        context(ctx);
        return jniScciCheckout(strClass, iCount, astr, fPrompt, strStatusClass);
    }

    public static Object jniScciCheckoutLocalVersion(String strClass, Object ctx, int iCount, String[] astr, boolean fPrompt,
        String strStatusClass)
    {
        context(ctx);
        return jniScciCheckoutLocalVersion(strClass, iCount, astr, fPrompt, strStatusClass);
    }

    public static Object jniScciUncheckout(String strClass, Object ctx, int iCount, String[] astr, boolean fPrompt,
        String strStatusClass)
    {
        context(ctx);
        return jniScciUncheckout(strClass, iCount, astr, fPrompt, strStatusClass);
    }

    public static Object jniScciCheckin(String strClass, Object ctx, int iCount, String[] astr, String strComment,
        boolean fPrompt, String strStatusClass)
    {
        context(ctx);
        return jniScciCheckin(strClass, iCount, astr, strComment, false, strStatusClass);
    }

    public static Object jniScciHistory(String strClass, Object ctx, int iCount, String[] astr, String strStatusClass)
    {
        context(ctx);
        return jniScciHistory(strClass, iCount, astr, strStatusClass);
    }

    public static Object jniScciProperties(String strClass, Object ctx, int iCount, String[] astr)
    {
        context(ctx);
        return jniScciProperties(strClass, iCount, astr);
    }

    public static Object jniScciDifferences(String strClass, Object ctx, int iCount, String[] astr)
    {
        context(ctx);
        return jniScciDifferences(strClass, iCount, astr, false);
    }

    public static Object jniScciDifferences(String strClass, Object ctx, String strFile, String strVersion1, String strVersion2)
    {
        context(ctx);
        return jniScciDifferences(strClass, strFile, strVersion1, strVersion2);
    }

    public static Object jniScciFetchFileStatus(String strClass, Object ctx, int iCount, String[] astr, String strStatusClass)
    {
        context(ctx);
        return jniScciFetchFileStatus(strClass, iCount, astr, strStatusClass);
    }

    public static Object jniScciFetchFileSource(String strClass, Object ctx, String strFile, String strVersion)
    {
        context(ctx);
        return jniScciFetchFileSource(strClass, strFile, strVersion);
    }

    public static Object jniScciFetchFileRevisionHistory(String strClass, Object ctx, String strFile)
    {
        context(ctx);
        return jniScciFetchFileRevisionHistory(strClass, strFile);
    }

    public static Object jniScciFetchFileProperties(String strClass, Object ctx, String strFile)
    {
        context(ctx);
        return jniScciFetchFileProperties(strClass, strFile);
    }

    /** Gets the latest version of a project file. */
    public static Object jniScciGetProject(String strClass, String strProject, String strOptions)
    {
        return jniScciGet(strClass, 1, new String[] { strProject }, false, null);
    }

    // ------------------------------------------------------------------ the command-line client (sscm get)

    /**
     * sscm get FILE [-bBRANCH] [-pREPOSITORY] [-dDESTDIR] [-e] [-f] [-vVERSION] [-q] [-r] ...: gets the file (or, with
     * "/" or a folder name and -r, every file below it) of the repository into the destination folder.
     */
    public static void main(String[] args)
    {
        System.exit(cli(args));
    }

    static int cli(String[] args)
    {
        if (args.length < 2 || !args[0].equals("get"))
        {
            System.err.println("usage: sscm get <file> -p<repository> [-d<dir>] [-v<version>] [-r] [-e] [-f] [-q]");
            return 2;
        }
        if (!checkRoot())
        {
            System.err.println("Unable to connect: no repository store (set SSCM_STANDIN_ROOT)");
            return 1;
        }
        String strFile = args[1], strRepo = null, strDest = ".", strVersion = null;
        boolean fRecursive = false, fWritable = false, fQuiet = false;
        // Only -p, -d, -v, -r, -e and -q change anything here, and every other argument is
        // skipped. A -b branch is therefore ignored, and files always come from the repository
        // path that -p names. The command-line client, by contrast, uses -b to choose the branch
        // to get from.
        for (int i = 2; i < args.length; i++)
        {
            String a = args[i];
            if (a.startsWith("-p")) strRepo = a.substring(2);
            else if (a.startsWith("-d")) strDest = a.substring(2);
            else if (a.startsWith("-v")) strVersion = a.substring(2);
            else if (a.equals("-r")) fRecursive = true;
            else if (a.equals("-e")) fWritable = true;
            else if (a.equals("-q")) fQuiet = true;
        }
        if (strRepo == null || !new File(root(), strRepo).isDirectory() || controlled(new File(root(), strRepo)))
        {
            System.err.println("Repository " + strRepo + " does not exist");
            return 1;
        }
        File repo = new File(root(), strRepo);
        File start = strFile.equals("/") ? repo : new File(repo, strFile);
        List<String> list = new ArrayList<String>();
        if (controlled(start))
            list.add("");
        else if (start.isDirectory() && !new File(start, "history").isFile())
            listEntries(start, "", list);
        else
        {
            System.err.println(strFile + " does not exist in repository " + strRepo);
            return 1;
        }
        try
        {
            for (String str : list)
            {
                if (!fRecursive && str.contains("/"))
                    continue;
                File entry = str.length() == 0 ? start : new File(start, str);
                int iVersion = strVersion != null ? Integer.parseInt(strVersion) : latest(entry);
                File src = new File(entry, String.valueOf(iVersion));
                if (!src.isFile())
                {
                    System.err.println(strFile + "/" + str + ": no version " + strVersion);
                    return 1;
                }
                File dest = new File(strDest, str.length() == 0 ? start.getName() : str);
                dest.getAbsoluteFile().getParentFile().mkdirs();
                dest.setWritable(true);
                Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
                dest.setWritable(fWritable);
                if (!fQuiet)
                    System.out.println(dest.getPath() + " version " + iVersion);
            }
        }
        catch (IOException | NumberFormatException e)
        {
            System.err.println(e);
            return 1;
        }
        return 0;
    }
}
