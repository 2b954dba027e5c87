package oracle.ideri.importexport;

import oracle.ide.Context;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface ImportWizard
{
    boolean invokeImportWizard(Context context, String[] params);
}
