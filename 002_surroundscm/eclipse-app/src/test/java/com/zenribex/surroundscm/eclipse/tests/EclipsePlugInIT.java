/*
 * Launches the assembled Eclipse in a child JVM with the tests jar added to its OSGi bundles, a
 * fresh workspace and store under a new temp directory in target, and the result path in
 * -Djobs.result. The test then polls that file until EclipseJobs writes ALL DONE or FAILED, and
 * fails unless ALL DONE is in it.
 */
package com.zenribex.surroundscm.eclipse.tests;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * Starts the assembled Eclipse with the plug-in and the test fragment (EclipseJobs, which runs the plug-in's jobs
 * once the workbench is up) on a fresh workspace and store, and reads the jobs' outcomes.
 */
public class EclipsePlugInIT
{
    @Test
    public void jobsRunInEclipse() throws Exception
    {
        File target = new File("target");
        File tmp = Files.createTempDirectory(target.toPath(), "eclipse").toFile().getAbsoluteFile();
        File store = new File(tmp, "store");
        store.mkdirs();
        File config = new File(tmp, "configuration");
        config.mkdirs();
        File fragment = new File(target, "surroundscm-eclipse-app-1.0-tests.jar").getAbsoluteFile();
        String ini = new String(Files.readAllBytes(new File(target, "eclipse/configuration/config.ini").toPath()), StandardCharsets.UTF_8);
        // The configuration is copied so the assembled config.ini stays untouched. Prepending the
        // jar to osgi.bundles makes Eclipse load the jobs fragment.
        Files.write(new File(config, "config.ini").toPath(),
            ini.replace("osgi.bundles=", "osgi.bundles=reference:file:" + fragment.getPath() + ",").getBytes(StandardCharsets.UTF_8));
        File result = new File(tmp, "result.txt");
        File[] osgi = new File(target, "eclipse/plugins").listFiles((d, n) -> n.startsWith("org.eclipse.osgi-"));
        // Only directories named for JDK major versions 21 to 99 match; the first one listed is
        // used.
        File[] jdks = new File("/usr/lib/jvm").listFiles((d, n) -> n.matches("temurin-(2[1-9]|[3-9][0-9])-jdk.*"));
        assertTrue("Eclipse runs on Java 21 or newer", jdks != null && jdks.length > 0);
        ProcessBuilder pb = new ProcessBuilder(new File(jdks[0], "bin/java").getPath(),
            "-Djava.library.path=" + new File("../../stubs/sscm/target/native").getAbsolutePath(),
            "-Djobs.result=" + result.getPath(), "-jar", osgi[0].getPath(), "-configuration", config.getPath(),
            "-application", "org.eclipse.ui.ide.workbench", "-data", new File(tmp, "workspace").getPath(), "-consoleLog");
        // EclipseJobs reads the store path from this variable.
        pb.environment().put("SSCM_STANDIN_ROOT", store.getPath());
        pb.redirectErrorStream(true).redirectOutput(new File(tmp, "eclipse.log"));
        Process eclipse = pb.start();
        String outcome = "no result";
        // Polls once a second for at most 300 seconds, stopping early when Eclipse exits or the
        // file holds a final line.
        for (int i = 0; i < 300 && eclipse.isAlive() && !(outcome.contains("ALL DONE") || outcome.contains("FAILED")); i++)
        {
            Thread.sleep(1000);
            if (result.isFile())
                outcome = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
        }
        // EclipseJobs closes the workbench itself. A process still alive 30 seconds later is
        // killed, and the file is read once more because it may have been finished during the
        // wait.
        if (!eclipse.waitFor(30, TimeUnit.SECONDS))
            eclipse.destroyForcibly();
        if (result.isFile())
            outcome = new String(Files.readAllBytes(result.toPath()), StandardCharsets.UTF_8);
        assertTrue(outcome, outcome.contains("ALL DONE"));
    }
}
