package oracle.ide.log;

import java.io.PrintWriter;
import java.io.Writer;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class LogPrintWriter extends PrintWriter
{
    public LogPrintWriter(LogPage page)
    {
        super(new Writer()
        {
            public void write(char[] buf, int off, int len)
            {
                page.log(new String(buf, off, len));
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        }, true);
    }
}
