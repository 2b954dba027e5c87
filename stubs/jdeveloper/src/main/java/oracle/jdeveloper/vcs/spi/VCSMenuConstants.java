package oracle.jdeveloper.vcs.spi;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface VCSMenuConstants
{
    String ACTION_CATEGORY_VERSIONING = "Versioning";
}
