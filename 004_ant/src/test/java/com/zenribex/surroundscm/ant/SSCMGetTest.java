/*
 * Runs targets of example/build.xml through Ant's Project API and checks what the sscm get fetched
 * into a fresh dest directory. setUp writes a store under the directory named by
 * SSCM_STANDIN_ROOT. Each entry in it is a directory of numbered version files plus a history
 * file, and build.txt has two versions. The tests cover a recursive fetch of the newest versions,
 * the version and writable options, and a failed build that carries the client's message.
 */
package com.zenribex.surroundscm.ant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.junit.Before;
import org.junit.Test;

/** Runs the example build.xml's <sscmget> against a store made for each test (the client stand-in's). */
public class SSCMGetTest
{
    private File store;
    private File dest;

    /**
     * Version i+1 goes in a file named i+1; history gets one tab-separated line per version, e.g.
     * for two versions "1\ttester\t0\tadd\t\t" and "2\ttester\t0\tcheck in\t\t".
     */
    private void storeVersions(String path, String... versions) throws Exception
    {
        File entry = new File(store, path);
        entry.mkdirs();
        StringBuilder history = new StringBuilder();
        for (int i = 0; i < versions.length; i++)
        {
            Files.write(new File(entry, String.valueOf(i + 1)).toPath(), versions[i].getBytes(StandardCharsets.UTF_8));
            history.append(i + 1).append("\ttester\t0\t").append(i == 0 ? "add" : "check in").append("\t\t\n");
        }
        Files.write(new File(entry, "history").toPath(), history.toString().getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Properties come as name/value pairs after the target; user properties cannot be overridden
     * by the build file's own property definitions.
     */
    private void run(String target, String... properties)
    {
        Project project = new Project();
        project.init();
        project.setUserProperty("destdir", dest.getPath());
        for (int i = 0; i < properties.length; i += 2)
            project.setUserProperty(properties[i], properties[i + 1]);
        // Resolved against the working directory, so the tests must run from the module's root.
        ProjectHelper.configureProject(project, new File("example/build.xml"));
        project.executeTarget(target);
    }

    private String read(String name) throws Exception
    {
        return new String(Files.readAllBytes(new File(dest, name).toPath()), StandardCharsets.UTF_8);
    }

    private boolean ownerWritable(String name) throws Exception
    {
        Path path = new File(dest, name).toPath();
        return Files.getPosixFilePermissions(path).contains(PosixFilePermission.OWNER_WRITE);
    }

    @Before
    public void setUp() throws Exception
    {
        // getenv returns null when the variable is unset, and new File(null) then throws
        // NullPointerException.
        store = new File(System.getenv("SSCM_STANDIN_ROOT"));
        // A new directory under target for each test keeps one test's files from affecting
        // another's; the store entries are rewritten each time.
        dest = Files.createTempDirectory(new File("target").toPath(), "get").toFile();
        storeVersions("Mainline/proj/build.txt", "one\n", "two\n");
        storeVersions("Mainline/proj/src/A.java", "class A {}\n");
        storeVersions("Mainline/proj/src/util/B.java", "class B {}\n");
    }

    @Test
    public void getsRepositoryRecursivelyWithStoredContent() throws Exception
    {
        run("get", "repository", "Mainline/proj");
        assertEquals("two\n", read("build.txt"));
        assertEquals("class A {}\n", read("src/A.java"));
        assertEquals("class B {}\n", read("src/util/B.java"));
        // Without the writable option, fetched files are not owner-writable.
        assertFalse(ownerWritable("build.txt"));
    }

    @Test
    public void versionAndWritableOptions() throws Exception
    {
        // get-version with version 1 fetches the first text; the later plain get with writable
        // brings back the newest text and makes files writable down to nested ones.
        run("get-version", "repository", "Mainline/proj", "file", "build.txt", "version", "1");
        assertEquals("one\n", read("build.txt"));
        run("get", "repository", "Mainline/proj", "writable", "true");
        assertEquals("two\n", read("build.txt"));
        assertTrue(ownerWritable("build.txt"));
        assertTrue(ownerWritable("src/util/B.java"));
    }

    @Test
    public void missingRepositoryFailsTheBuildWithTheClientsMessage()
    {
        try
        {
            // An unknown repository makes sscm exit nonzero, and executeCLICommand puts its output
            // into the BuildException.
            run("get", "repository", "Mainline/nothing");
            fail("build should fail");
        }
        catch (BuildException e)
        {
            assertTrue(e.getMessage(), e.getMessage().contains("Repository Mainline/nothing does not exist"));
        }
    }
}
