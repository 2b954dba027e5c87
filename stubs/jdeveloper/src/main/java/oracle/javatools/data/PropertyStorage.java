package oracle.javatools.data;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface PropertyStorage
{
    HashStructure getProperties();
}
