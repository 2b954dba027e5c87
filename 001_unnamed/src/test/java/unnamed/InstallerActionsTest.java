/*
 * Checks installer actions by running each one through ActionRunner with the given arguments and
 * looking for exact lines in what it prints, such as NAME=value variable lines or the Comment
 * action's names. The conf-file tests put chosen text into the real /etc file for the run and
 * write the earlier bytes back afterwards, so they need write access to /etc.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zerog.ia.standin.ActionRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** Runs each action as the installer does (through the stand-in's runner) and reads what it printed. */
public class InstallerActionsTest
{
    private static List<String> run(String... args) throws Exception
    {
        // Output is captured in memory through an autoflushing UTF-8 PrintStream and then split on
        // \n only. Each list item must match a printed line exactly, so a line ending in \r would
        // make the contains checks fail.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ActionRunner.run(args, new PrintStream(bytes, true, "UTF-8"));
        return Arrays.asList(bytes.toString("UTF-8").split("\n"));
    }

    /** Runs the action with the given /etc file content (null: no file), then puts back what was there. */
    private static List<String> runWithConf(String action, String conf, String content) throws Exception
    {
        Path path = Paths.get(conf);
        // saved stays null when the file was absent, and the finally block then leaves no file
        // behind. Otherwise it writes the earlier bytes back, even when the action throws.
        byte[] saved = Files.exists(path) ? Files.readAllBytes(path) : null;
        try
        {
            // Deleting first makes a null content mean the action sees no file at all.
            Files.deleteIfExists(path);
            if (content != null)
                Files.write(path, content.getBytes(StandardCharsets.UTF_8));
            return run(action);
        }
        finally
        {
            Files.deleteIfExists(path);
            if (saved != null)
                Files.write(path, saved);
        }
    }

    @Test
    public void scmConfSetsVariablesFromEachEntry() throws Exception
    {
        // The text mixes a comment line, a blank line, a key with leading spaces and a
        // commented-out ServerPort:1. The checks expect the indented key still to be read, and the
        // port to be 4900, not 1.
        List<String> out = runWithConf("unnamed.SpSCMConf", "/etc/spscm.conf",
            "# server settings\n\nServerPort:4900\n  LogDirectory:/var/log/x\nApplicationDirectory:/opt/x\n#ServerPort:1\nShortDateFormat:%d/%m/%y\n");
        assertTrue(out.contains("CONF_EXISTS=yes"));
        assertTrue(out.contains("SERVER_PORT_CONF=4900"));
        assertTrue(out.contains("LOGFILE_DIR_CONF=/var/log/x"));
        assertTrue(out.contains("APPLICATION_DIR_CONF=/opt/x"));
        assertTrue(out.contains("SHORT_DATE_FORMAT_CONF=%d/%m/%y"));
        assertFalse(out.contains("SERVER_PORT_CONF=1"));
    }

    @Test
    public void scmConfMissingOrEmpty() throws Exception
    {
        List<String> out = runWithConf("unnamed.SpSCMConf", "/etc/spscm.conf", null);
        assertTrue(out.contains("CONF_EXISTS=no"));
        // Searching the joined list text for _CONF= shows that no variable line of that kind was
        // printed, not just that the four named ones are absent.
        assertFalse(out.toString().contains("_CONF="));
        out = runWithConf("unnamed.SpSCMConf", "/etc/spscm.conf", "# only a comment\n\n");
        assertTrue(out.contains("CONF_EXISTS=yes"));
        assertFalse(out.toString().contains("_CONF="));
    }

    @Test
    public void licenseServerConfSetsItsOwnVariables() throws Exception
    {
        List<String> out = runWithConf("unnamed.SPLicSvrConf", "/etc/splicsvr.conf",
            "ServerPort:4899\nLogDirectory:/var/log/ls\n# note\nApplicationDirectory:/opt/ls\nShortDateFormat:%y\n");
        assertTrue(out.contains("LSCONF_EXISTS=yes"));
        assertTrue(out.contains("LSSERVER_PORT_CONF=4899"));
        assertTrue(out.contains("LSLOGFILE_DIR_CONF=/var/log/ls"));
        assertTrue(out.contains("LSAPPLICATION_DIR_CONF=/opt/ls"));
        // Unlike the spscm action, this one prints no date-format variable even though the file
        // sets ShortDateFormat.
        assertFalse(out.toString().contains("SHORT_DATE"));
        out = runWithConf("unnamed.SPLicSvrConf", "/etc/splicsvr.conf", null);
        assertTrue(out.contains("LSCONF_EXISTS=no"));
    }

    @Test
    public void commentRegistersAndNamesItselfByItsFirstLine() throws Exception
    {
        List<String> out = run("com.zerog.ia.installer.actions.Comment", "commentStr=First line\nsecond line");
        assertTrue(out.contains("builder name: Add Comment"));
        assertTrue(out.contains("icon: com/zerog/ia/installer/images/actions/Comment.gif"));
        assertTrue(out.contains("visual name: Comment: First line"));
        assertTrue(out.contains("install status: 99 report level: -3"));
        // Item 2, the third printed line, is the visual name; a comment made only of blanks falls
        // back to <Empty comment>.
        assertEquals("visual name: Comment: <Empty comment>", run("com.zerog.ia.installer.actions.Comment", "commentStr=  ").get(2));
    }
}
