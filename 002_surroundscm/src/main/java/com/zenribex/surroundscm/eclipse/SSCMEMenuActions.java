package com.zenribex.surroundscm.eclipse;

import com.zenribex.surroundscm.SSCMConfigureProjectResult;
import com.zenribex.surroundscm.SSCMConnectionContext;
import com.zenribex.surroundscm.SSCMFetchFileStatusResult;
import com.zenribex.surroundscm.SSCMNativeInterfaceResult;
import com.zenribex.surroundscm.eclipse.pages.SSCMETeamPreferencesPage;
import com.zenribex.surroundscm.eclipse.views.SSCMEHistoryView;
import com.zenribex.surroundscm.eclipse.views.SSCMEMessageView;

import java.util.LinkedList;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.IResourceVisitor;
import org.eclipse.team.core.RepositoryProvider;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * SSCMEMenuActions class performs actions related to menu items in Eclipse.
 * 
 */
public class SSCMEMenuActions {

	/**
	 * This function provides the capability of configuring Eclipse for the
	 * integration with SurroundSCM
	 * 
	 * @param project
	 *            IProject object containing the name and top project directory
	 * @return boolean true if connected, false otherwise
	 */
	public static boolean scciConfigureIntegration(IProject project) {
		// read the existing connection context if any
		SSCMEPlugin.getInstance().m_context.read(project);

		// call the SurroundSCM configure project function
		SSCMConfigureProjectResult res = SSCMEPlugin
				.getInstance().m_native.jniScciConfigureProject(
						"com/zenribex/surroundscm/SSCMConfigureProjectResult",
						project.getName(), project.getLocation().toOSString(),
						SSCMEPlugin.getInstance().m_context.getServerAddress(),
						SSCMEPlugin.getInstance().m_context.getServerPort(),
						SSCMEPlugin.getInstance().m_context.getUsername(),
						SSCMEPlugin.getInstance().m_context.getPassword(),
						SSCMEPlugin.getInstance().m_context.getMainline(),
						SSCMEPlugin.getInstance().m_context.getBranch(),
						SSCMEPlugin.getInstance().m_context.getRepository(),
						SSCMEPlugin.getInstance().m_context.getPromptForAutoSave());

		boolean bRet = false;

		// if the API call was successful then handle the results
		if (res != null) {
			bRet = (!res.wasCancelled() && res.isSuccess());

			// if connection successful, then store the settings
			if (bRet) {
				try {
					SSCMEPlugin.getInstance().m_context.setServerAddress(res.getServerAddress());
					SSCMEPlugin.getInstance().m_context.setServerPort(res.getServerPort());
					SSCMEPlugin.getInstance().m_context.setUsername(res.getUsername());
					SSCMEPlugin.getInstance().m_context.setPassword(res.getPassword());
					SSCMEPlugin.getInstance().m_context.setMainline(res.getMainline());
					SSCMEPlugin.getInstance().m_context.setBranch(res.getBranch());
					SSCMEPlugin.getInstance().m_context.setRepository(res.getRepository());
					SSCMEPlugin.getInstance().m_context.setPromptForAutoSave(res.getPromptForAutoSave());
					SSCMEPlugin.getInstance().m_context.write(project);
				} 
				catch (Exception e) {
					e.printStackTrace(SSCMETracer.m_errorTracer);
				}
			}
		}

		return bRet;
	}

	/**
	 * This function disconnects the Eclipse integration
	 * 
	 * @param project
	 *            IProject object containing the name and top project directory
	 */
	public static void scciDisconnectIntegration(IProject project) {
		try {
			RepositoryProvider.unmap(project);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function adds files to the project, or creates a repository when a
	 * single folder is selected
	 * 
	 * @param selections
	 *            Currently selected files
	 */
	public static void scciAdd(IResource[] selections) {
		// validate input parameters
		if (selections == null || selections[0] == null) {
			return;
		}

		// determine whether to auto-save
		if (promptAndSaveModifiedNodes(selections) == false) {
			return;
		}

		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selections[0].getProject());

			// call the SurroundSCM add function
			SSCMNativeInterfaceResult sscmRes = null;
			if (selections.length == 1 && selections[0].getType() == IResource.FOLDER) {
				sscmRes = SSCMEPlugin.getInstance().m_native
							.jniScciCreateRepository(
									"com/zenribex/surroundscm/SSCMNativeInterfaceResult", ctx,
									selections[0].getLocation().toOSString());
			}
			else {
				// create the list of files to add, right now, we do not support directories
				LinkedList list = new LinkedList();
				for (int i = 0; i < selections.length; i++) {
					if (selections[i] != null && selections[i].getType() == IResource.FILE) {
						list.add(selections[i].getRawLocation().toOSString());
					}
				}
				// convert the list to a string array
				String[] selArray = new String[list.size()];
				for (int x = 0; x < list.size(); x++) {
					selArray[x] = (String)list.get(x);
				}
				// now perform the add
				sscmRes = SSCMEPlugin
								.getInstance().m_native.jniScciAdd(
										"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
										ctx, selArray.length, selArray, "", true, "com/zenribex/surroundscm/eclipse/SSCMEFileStatus");
			}

			// update the file status cache and icons
			if (sscmRes instanceof SSCMFetchFileStatusResult) {
				HandleJNIFileStatusResults((SSCMFetchFileStatusResult) sscmRes, selections);
			}

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function removes files from the project
	 * 
	 * @param selections
	 *            Currently selected files
	 */
	public static void scciRemove(IResource[] selections) {
		// validate input parameters
		if (selections == null || selections[0] == null) {
			return;
		}

		// determine whether to auto-save
		if (promptAndSaveModifiedNodes(selections) == false) {
			return;
		}

		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selections[0].getProject());

			// create the list of files, right now, we do not support
			// directories
			LinkedList list = new LinkedList();
			for (int i = 0; i < selections.length; i++) {
				if (selections[i] != null && selections[i].getType() == IResource.FILE) {
					list.add(selections[i].getRawLocation().toOSString());
				}
			}

			// convert the list to a string array
			String[] selArray = new String[list.size()];
			for (int x = 0; x < list.size(); x++) {
				selArray[x] = (String) list.get(x);
			}

			// call the SurroundSCM remove function
			SSCMNativeInterfaceResult sscmRes = SSCMEPlugin
					.getInstance().m_native.jniScciRemoveFiles(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							ctx, selArray.length, selArray, "", true,
							"com/zenribex/surroundscm/eclipse/SSCMEFileStatus");
			
			// update the file status cache and icons
			if (sscmRes instanceof SSCMFetchFileStatusResult) {
				HandleJNIFileStatusResults((SSCMFetchFileStatusResult) sscmRes, selections);
			}

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function renames files currently in the project
	 * 
	 * @param selections
	 *            Currently selected files
	 */
	public static void scciRename(IResource[] selections) {
		// validate input parameters
		if (selections == null || selections[0] == null) {
			return;
		}

		// determine whether to auto-save
		if (promptAndSaveModifiedNodes(selections) == false) {
			return;
		}

		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selections[0].getProject());

			// call the SurroundSCM rename function
			SSCMNativeInterfaceResult sscmRes = SSCMEPlugin
					.getInstance().m_native.jniScciRename(
							"com/zenribex/surroundscm/SSCMRenameResult",
							ctx, selections[0].getRawLocation().toOSString());

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function replaces the current local version with a selected project
	 * version.
	 * 
	 * @param selections
	 *            Currently selected files
	 * @param prompt
	 *            If true, only the first selected file is passed to the get
	 */
	public static void scciGet(IResource[] selections, boolean prompt) {
		// validate input parameters
		if (selections == null || selections[0] == null) {
			return;
		}

		// determine whether to auto-save
		if (promptAndSaveModifiedNodes(selections) == false) {
			return;
		}

		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selections[0].getProject());

			// create the list of files, right now, we do not support
			// directories
			LinkedList list = new LinkedList();
			for (int i = 0; i < selections.length; i++) {
				if (selections[i] != null && selections[i].getType() == IResource.FILE) {
					list.add(selections[i].getRawLocation().toOSString());
				}
			}

			// convert the list to a string array
			String[] selArray = new String[list.size()];
			for (int x = 0; x < list.size(); x++) {
				selArray[x] = (String) list.get(x);
			}

			// call the SurroundSCM get function
			SSCMNativeInterfaceResult sscmRes = null;
			if (prompt) {
				sscmRes = SSCMEPlugin
						.getInstance().m_native.jniScciGet(
								"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
								ctx, selArray[0], "", true, "com/zenribex/surroundscm/eclipse/SSCMEFileStatus");
			}
			else {
				sscmRes = SSCMEPlugin
					.getInstance().m_native.jniScciGet(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							ctx, selArray.length, selArray, true, "com/zenribex/surroundscm/eclipse/SSCMEFileStatus");
			}
			
			// update the file status cache and icons
			if (sscmRes instanceof SSCMFetchFileStatusResult) {
				HandleJNIFileStatusResults((SSCMFetchFileStatusResult) sscmRes, selections);
			}

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function replaces the current local version with a selected project
	 * version.
	 * 
	 * @param selection
	 *            Currently selected item
	 * @param version
	 *            Selected version
	 */
	public static void scciGet(IResource selection, String version) {
		// validate input parameters
		if (selection == null) {
			return;
		}

		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selection.getProject());

			// call the SurroundSCM get function
			SSCMNativeInterfaceResult sscmRes = SSCMEPlugin
					.getInstance().m_native.jniScciGet(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							ctx, selection.getLocation().toOSString(),
							version, true, "com/zenribex/surroundscm/eclipse/SSCMEFileStatus");
			
			// update the file status cache and icons
			if (sscmRes instanceof SSCMFetchFileStatusResult) {
				HandleJNIFileStatusResults((SSCMFetchFileStatusResult) sscmRes, selection);
			}

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function checks out a copy of a file
	 * 
	 * @param selections
	 *            Currently selected files
	 */
	public static SSCMNativeInterfaceResult scciCheckout(IResource[] selections) {
		SSCMNativeInterfaceResult sscmRes = null;
		
		// validate input parameters
		if (selections == null || selections[0] == null) {
			return sscmRes;
		}

		// determine whether to auto-save
		if (promptAndSaveModifiedNodes(selections) == false) {
			return sscmRes;
		}

		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selections[0].getProject());

			// create the list of files, right now, we do not support
			// directories
			LinkedList list = new LinkedList();
			for (int i = 0; i < selections.length; i++) {
				if (selections[i] != null && selections[i].getType() == IResource.FILE) {
					list.add(selections[i].getRawLocation().toOSString());
				}
			}

			// convert the list to a string array
			String[] selArray = new String[list.size()];
			for (int x = 0; x < list.size(); x++) {
				selArray[x] = (String) list.get(x);
			}

			// call the SurroundSCM checkout function
			sscmRes = SSCMEPlugin
					.getInstance().m_native.jniScciCheckout(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							ctx, selArray.length, selArray, true, "com/zenribex/surroundscm/eclipse/SSCMEFileStatus");

			// update the file status cache and icons
			if (sscmRes instanceof SSCMFetchFileStatusResult) {
				HandleJNIFileStatusResults((SSCMFetchFileStatusResult) sscmRes,
						selections);
			}

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
			sscmRes = null;
		}
		return sscmRes;
	}

	/**
	 * This function checks in a copy of a file
	 * 
	 * @param selections
	 *            Currently selected files
	 */
	public static void scciCheckin(IResource[] selections) {
		// validate input parameters
		if (selections == null || selections[0] == null) {
			return;
		}

		// determine whether to auto-save
		if (promptAndSaveModifiedNodes(selections) == false) {
			return;
		}

		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selections[0].getProject());

			// create the list of files, right now, we do not support
			// directories
			LinkedList list = new LinkedList();
			for (int i = 0; i < selections.length; i++) {
				if (selections[i] != null && selections[i].getType() == IResource.FILE) {
					list.add(selections[i].getRawLocation().toOSString());
				}
			}

			// convert the list to a string array
			String[] selArray = new String[list.size()];
			for (int x = 0; x < list.size(); x++) {
				selArray[x] = (String) list.get(x);
			}

			// perform the SurroundSCM checkin function
			SSCMNativeInterfaceResult sscmRes = SSCMEPlugin
					.getInstance().m_native.jniScciCheckin(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							ctx, selArray.length, selArray, "", true, "com/zenribex/surroundscm/eclipse/SSCMEFileStatus");

			// update the file status cache and icons
			if (sscmRes instanceof SSCMFetchFileStatusResult) {
				HandleJNIFileStatusResults((SSCMFetchFileStatusResult) sscmRes,
						selections);
			}

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function unchecks out a copy of a file
	 * 
	 * @param selections
	 *            Currently selected files
	 */
	public static void scciUncheckout(IResource[] selections) {
		// validate input parameters
		if (selections == null || selections[0] == null) {
			return;
		}

		// determine whether to auto-save
		if (promptAndSaveModifiedNodes(selections) == false) {
			return;
		}

		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selections[0].getProject());

			// create the list of files, right now, we do not support
			// directories
			LinkedList list = new LinkedList();
			for (int i = 0; i < selections.length; i++) {
				if (selections[i] != null && selections[i].getType() == IResource.FILE) {
					list.add(selections[i].getRawLocation().toOSString());
				}
			}

			// convert the list to a string array
			String[] selArray = new String[list.size()];
			for (int x = 0; x < list.size(); x++) {
				selArray[x] = (String) list.get(x);
			}

			// call the SurroundSCM uncheckout function
			SSCMNativeInterfaceResult sscmRes = SSCMEPlugin
					.getInstance().m_native.jniScciUncheckout(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							ctx, selArray.length, selArray, true, "com/zenribex/surroundscm/eclipse/SSCMEFileStatus");

			// update the file status cache and icons
			if (sscmRes instanceof SSCMFetchFileStatusResult) {
				HandleJNIFileStatusResults((SSCMFetchFileStatusResult) sscmRes,
						selections);
			}

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function will display the history view for a resource
	 * @param selections selected resource
	 */
	public static void scciHistory(IResource[] selections) {

		// validate input parameters
		if (selections == null || selections[0] == null) {
			return;
		}

		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selections[0].getProject());

			// create the list of selected files and folders
			LinkedList list = new LinkedList();
			for (int i = 0; i < selections.length; i++) {
				if (selections[i] != null && (selections[i].getType() == IResource.FILE 
						|| selections[i].getType() == IResource.FOLDER)) {
					list.add(selections[i].getRawLocation().toOSString());
				}
			}

			// convert the list to a string array
			String[] selArray = new String[list.size()];
			for (int x = 0; x < list.size(); x++) {
				selArray[x] = (String) list.get(x);
			}

			// call the SurroundSCM history function
			SSCMNativeInterfaceResult sscmRes = SSCMEPlugin
					.getInstance().m_native.jniScciHistory(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							ctx, selArray.length, selArray, "com/zenribex/surroundscm/eclipse/SSCMEFileStatus");

			// update the file status cache and icons
			if (sscmRes instanceof SSCMFetchFileStatusResult) {
				HandleJNIFileStatusResults((SSCMFetchFileStatusResult) sscmRes,
						selections);
			}

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function displays the properties view for a resource
	 * @param selections selected resource
	 */
	public static void scciProperties(IResource[] selections) {

		// validate input parameters
		if (selections == null || selections[0] == null) {
			return;
		}

		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selections[0].getProject());

			// create the list of selected files and folders
			LinkedList list = new LinkedList();
			for (int i = 0; i < selections.length; i++) {
				if (selections[i] != null && (selections[i].getType() == IResource.FILE 
					|| selections[i].getType() == IResource.FOLDER)) {
					list.add(selections[i].getRawLocation().toOSString());
				}
			}

			// convert the list to a string array
			String[] selArray = new String[list.size()];
			for (int x = 0; x < list.size(); x++) {
				selArray[x] = (String) list.get(x);
			}

			// call the SurroundSCM properties function
			SSCMNativeInterfaceResult sscmRes = SSCMEPlugin
					.getInstance().m_native.jniScciProperties(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							ctx, selArray.length, selArray);

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function displays differences between a local file and a remote file
	 * @param selections selected resource
	 */
	public static void scciDifferences(IResource[] selections) {

		// validate input parameters
		if (selections == null || selections[0] == null) {
			return;
		}

		// determine whether to auto-save
		if (promptAndSaveModifiedNodes(selections) == false) {
			return;
		}

		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selections[0].getProject());

			// create the list of selected files and folders
			LinkedList list = new LinkedList();
			for (int i = 0; i < selections.length; i++) {
				if (selections[i] != null && (selections[i].getType() == IResource.FILE 
					|| selections[i].getType() == IResource.FOLDER)) {
					list.add(selections[i].getRawLocation().toOSString());
				}
			}

			// convert the list to a string array
			String[] selArray = new String[list.size()];
			for (int x = 0; x < list.size(); x++) {
				selArray[x] = (String) list.get(x);
			}

			// call the SurroundSCM differences function
			SSCMNativeInterfaceResult sscmRes = SSCMEPlugin.getInstance().m_native.
				jniScciDifferences("com/zenribex/surroundscm/SSCMNativeInterfaceResult",
								   ctx, selArray.length, selArray);

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function displays differences between two revisions of a file
	 * @param selection selected resource
	 * @param version1 The base version of the file to start the diff from
	 * @param version2 The version of the file to compare the base version to
	 */
	public static void scciDifferences(IResource selection,
										String version1,
										String version2) {

		// validate input parameters
		if (selection == null) {
			return;
		}

		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selection.getProject());

			// call the SurroundSCM differences function
			SSCMNativeInterfaceResult sscmRes = SSCMEPlugin.
				getInstance().m_native.jniScciDifferences(
					"com/zenribex/surroundscm/SSCMNativeInterfaceResult",
					 ctx,
					 selection.getLocation().toOSString(),
					 version1,
					 version2);

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function updates files and associated project information
	 * 
	 * @param ctx
	 * @param project
	 *            Currently selected project
	 */
	public static void scciRefreshProjectStatus(SSCMConnectionContext ctx, IProject project) {
		try {
			// fetch members of project
			SSCMEProjectReader reader = new SSCMEProjectReader(project);
			reader.fetchFiles();

			// fetch status and update project
			scciRefreshFileStatus(ctx, reader.getFiles(), true);
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function updates files and associated project information
	 * 
	 * @param ctx
	 * @param selections
	 *            Currently selected files
	 * @param update
	 *            If false, files whose status is already cached are skipped
	 */
	public static void scciRefreshFileStatus(SSCMConnectionContext ctx,
											IResource[] selections,
											boolean update) {
		// validate input parameters
		if (selections == null || selections[0] == null) {
			return;
		}

		if (promptAndSaveModifiedNodes(selections) == false) {
			return;
		}

		try {
			if (ctx == null) {
				ctx = new SSCMEConnectionContext();
				((SSCMEConnectionContext)ctx).read(selections[0].getProject());
			}

			// create the list of files, right now, we do not support directories
			LinkedList list = new LinkedList();
			for (int i = 0; i < selections.length; i++) {
				if (selections[i] != null && selections[i].getType() == IResource.FILE) {
					if (update || !SSCMEPlugin.getInstance().isFileStatusCached(selections[i].getLocation())) {
						list.add(selections[i].getRawLocation().toOSString());
					}
				}
			}

			if (list.size() > 0) {
				// convert the list to a string array
				String[] selArray = new String[list.size()];
				for (int x = 0; x < list.size(); x++) {
					selArray[x] = (String) list.get(x);
				}
	
				// call the SurroundSCM refresh function
				SSCMFetchFileStatusResult sscmRes = SSCMEPlugin.getInstance().m_native
					.jniScciFetchFileStatus("com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							ctx, selArray.length, selArray, "com/zenribex/surroundscm/eclipse/SSCMEFileStatus");
	
				// update the file status cache and icons
				HandleJNIFileStatusResults(sscmRes, selections);
		
				// handle any messages returned from the call
				HandleJNIResults(sscmRes);
			}
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function posts a local project's files to the Surround SCM repository.
	 * 
	 * @param selection
	 *            Currently selected project
	 */
	public static void scciPostProject(IProject selection) {
		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selection);

			// create the list of the project's files to post
			final LinkedList list = new LinkedList();
			selection.accept(new IResourceVisitor() {
				public boolean visit(IResource resource) {
					if (resource.getType() == IResource.FILE && !SSCMEPlugin.isResourceIgnored(resource)
							&& !resource.getName().endsWith("MySCMServerInfo")) {
						list.add(resource.getLocation().toOSString());
					}
					return true;
				}
			});
			// the project's name goes into the cell after the last posted file
			list.add(selection.getName());
			String[] selArray = (String[]) list.toArray(new String[list.size()]);

			// call the SurroundSCM post project function
			SSCMNativeInterfaceResult sscmRes = SSCMEPlugin
					.getInstance().m_native.jniScciPostProject(
							"com/zenribex/surroundscm/SSCMNativeInterfaceResult",
							selArray.length, selArray, true, false, false, false, true, "", null);

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);

			// now refresh the status of the project
			if (sscmRes != null && sscmRes.isSuccess()) {
				scciRefreshProjectStatus(ctx, selection);
			}
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function updates a local project from the Surround SCM repository.
	 * 
	 * @param selection
	 *            Currently selected project
	 */
	public static void scciPullProject(IProject selection) {
		try {
			SSCMEConnectionContext ctx = new SSCMEConnectionContext();
			ctx.read(selection);

			// call the SurroundSCM pull project function
			SSCMNativeInterfaceResult sscmRes = SSCMEPlugin
					.getInstance().m_native.jniScciPullProject(
							"com/zenribex/surroundscm/SSCMFetchFileStatusResult",
							ctx, null);

			// handle any messages returned from the call
			HandleJNIResults(sscmRes);

			// now refresh the status of the project
			if (sscmRes != null && sscmRes.isSuccess()) {
				scciRefreshProjectStatus(ctx, selection);
			}
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function starts the integrated version of SurroundSCM client
	 */
	public static void scciStartSurroundSCM() {
		try {
			HandleJNIResults(SSCMEPlugin.getInstance().m_native.jniScciStartSurroundSCM("com/zenribex/surroundscm/SSCMNativeInterfaceResult"));
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This routine shows the status view on the desktop
	 */
	public static void showStatusView() {
		try {
			IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (win != null) {
				SSCMEMessageView.showViewInPage(win.getActivePage());
			}
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This routine shows the history view on the desktop
	 * @param selection selected resource
	 */
	public static void showHistoryView(IResource selection) {
		// validate input parameters
		if (selection == null) {
			return;
		}
		
		try {
			IWorkbenchWindow win = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
			if (win != null) {
				SSCMEHistoryView.showViewInPage(win.getActivePage(), selection);
			}
		} catch (Exception e) {
			e.printStackTrace(SSCMETracer.m_errorTracer);
		}
	}

	/**
	 * This function saves all modified editors according to the auto-save
	 * preference, prompting the user if so configured
	 * 
	 * @param selections
	 *            Currently selected files
	 */
	protected static boolean promptAndSaveModifiedNodes(IResource selections[]) {
		boolean bRet = true;

		// save any files according to the users preference
		switch (SSCMETeamPreferencesPage.getAutoSave()) {
		case 0:
			// save all modified files without prompting
			bRet = SSCMEPlugin.getInstance().getWorkbench()
					.saveAllEditors(false);
			break;
		case 2:
			// prompt for any modified files
			bRet = SSCMEPlugin.getInstance().getWorkbench()
					.saveAllEditors(true);
			break;
		default:
			break;
		}

		return bRet;
	}

	/**
	 * Handles a JNI NativeInterfaceResult.
	 */
	public static void HandleJNIResults(SSCMNativeInterfaceResult res) {
		if (res != null) {
			if (res.m_astrResults != null) {
				for (int i = 0; i < res.m_astrResults.length; i++) {
					SSCMEPlugin.getInstance().writeMessageView(
							res.m_astrResults[i].replace('\n', ' '));
				}
			}
			else if (!res.isSuccess()) {
				SSCMEPlugin.getInstance().writeMessageView("Call to Surround generated an unknown error");
			}                                                              
		}
	}

	/**
	 * Handles a JNI FileStatusResult.
	 */
	public static void HandleJNIFileStatusResults(SSCMFetchFileStatusResult res, IResource[] selections) {
		if (res != null && res.isSuccess() && res.getCount() > 0) {
			
			// update the file status cache
			SSCMEPlugin.getInstance().updateStatusCache(res.getStatusAll());

			// refresh the icons of the selected resources
			SSCMEDecorator dec = SSCMEPlugin.getInstance().getLabelDecorator();
			if( dec != null) {
				dec.refresh(selections);
			}			
		}
	}

	/**
	 * Handles a JNI FileStatusResult.
	 */
	public static void HandleJNIFileStatusResults(SSCMFetchFileStatusResult res, IResource selection) {
		IResource[] selections = new IResource[1];
		selections[0] = selection;
		HandleJNIFileStatusResults(res, selections);
	}
}
