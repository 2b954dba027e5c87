package oracle.ide;

import javax.swing.JFrame;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class MainWindow extends JFrame
{
    public MainWindow(String title)
    {
        super(title);
    }

    public String getMainTitle()
    {
        return getTitle();
    }
}
