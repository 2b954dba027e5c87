package oracle.ide;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface Addin
{
    void initialize();
}
