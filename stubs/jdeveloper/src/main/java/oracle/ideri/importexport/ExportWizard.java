package oracle.ideri.importexport;

import oracle.ide.Context;

/** Stand-in for the JDeveloper SDK (not served): see README.md. Called members only. */
public interface ExportWizard
{
    boolean invokeExportWizard(Context context, String[] params);
}
