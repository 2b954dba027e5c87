package oracle.ide.util;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface Copyable
{
    Object copyTo(Object object);
}
