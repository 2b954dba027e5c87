package oracle.ide.panels;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public class TraversalException extends Exception
{
    public TraversalException(String message)
    {
        super(message);
    }
}
