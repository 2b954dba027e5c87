/*
 * Declares the Java half of a JNI bridge to a native source-control library. Each method is a
 * native, synchronized instance method with no Java body, and the class has no fields, so the Java
 * object carries nothing from one call to the next. Each call returns a result object produced
 * natively: either the base SSCMNativeInterfaceResult or a subclass that adds fields. Callers read
 * it through isSuccess(), getCmdStatus() and getResults(). Every method locks the instance, so one
 * object runs one native call at a time, while separate instances do not block each other. Calling
 * any method before a library with matching native symbols is loaded throws UnsatisfiedLinkError.
 */
package com.zenribex.surroundscm;

/**
 * Provides Native access to Surround Source Control Manager API.
 */
public class SSCMNativeInterface {


	/**
	 * Callers name the expected result class in the first argument, in slash-separated form.
	 * SSCMVersionSyncValidator passes com/zenribex/surroundscm/SSCMPackageSpecVersionResult here
	 * with a package name, then compares the result's getSpecVersion() with the Java package's
	 * specification version. That validator creates its own instance, so this call is not
	 * serialized against calls made through any other instance.
	 */
	public native synchronized SSCMPackageSpecVersionResult jniScciGetPackageSpecVersion(String 	strResultClass
																					 	,String	strPackageName
																					 	);

	/**
	 * The last two arguments are raw bytes with no Java-side check, so keeping them within
	 * whatever range the native side accepts is up to the caller.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciInitialize(String strResultClass
																		  ,String strAppName
																		  ,byte	  bUTF_Status
																		  ,byte   bCodePage
																		  );

	/**
	 * Only the result class is passed, and this class records nothing, so no Java check stops this
	 * being called without an earlier jniScciInitialize, or called twice.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciUninitialize(String strResultClass);

	/**
	 * Four-string form. A later overload with the same name adds server, port, user name,
	 * password, mainline, branch and repository strings, and the argument count alone decides
	 * which one Java binds to.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciOpenProject(String strResultClass
																		   ,String strAppName
																		   ,String strProjectName
																		   ,String strProjectPath
																		   );

	/**
	 * Takes only a project name; there is no Java-side list of opened projects to check it
	 * against.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciCloseProject(String strResultClass
			,String strProjectName
			);

	/**
	 * iFileCount is passed beside astrFilenames, and nothing here compares it with
	 * astrFilenames.length, so keeping the two equal is the caller's job. If the native side
	 * invokes the listener on the calling thread during this call, the reentrant monitor lets the
	 * listener call other methods of this same object. Any other thread calling into the object
	 * waits until this method returns.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciPostProject(String 			strResultClass
																			,int	 		iFileCount
																			,String  		astrFilenames[]
																			,boolean 		bAddSubfolders
																			,boolean 		bCheckin
																			,boolean 		bLinuxFiles
																			,boolean 		bKeepCheckedOut
																			,boolean 		bReplaceLocal
																			,String	 		strComment
																			,ISSCMCallbackListener listener
																			);

	/**
	 * Seven-argument pull: the two boolean flags and two int options go straight to native code,
	 * with no Java check on which int values are accepted.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciPullProject(String  strResultClass
																			,String  strInputPath
																			,boolean fAddFolders
																			,boolean fOverwrite
																			,int 	 iClearExisting
																			,int 	 iCheckOut
																			,ISSCMCallbackListener listener
																			);
	/**
	 * The connection-context pull further down also has three parameters with a reference type
	 * second, so a literal null in that position does not compile (the call is ambiguous). Cast it
	 * to String to reach this overload, or to SSCMConnectionContext for the other.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciPullProject(String 					strResultClass
																			,String 					strInputPath
																			,ISSCMCallbackListener 		listener
																		    );

	/**
	 * Unlike every other method in this class, the first argument is the target file name rather
	 * than a result class name, so the caller has no way to choose the result type; the declared
	 * return is the base result.
	 */
	public native synchronized SSCMNativeInterfaceResult jniSetReadOnly(String strFilename
			                                                            ,boolean 	bRead
			                                                            );

	/**
	 * No-context form; its two-argument overload further down additionally takes an
	 * SSCMConnectionContext, and the argument count selects between them.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciTestConnection(String strResultClass);

	/**
	 * Like jniScciCloseConnection below, it takes nothing but the result class, so which
	 * connection is affected is decided entirely outside the arguments.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciOpenConnection(String strResultClass);

	public native synchronized SSCMNativeInterfaceResult jniScciCloseConnection(String strResultClass);

	/**
	 * File-list form of jniScciGet. The single-file overload below has the same arity but differs
	 * at the second and third positions (int and String[] against String and String), so calls
	 * never resolve ambiguously. strStatusClass is forwarded untouched.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciGet(String 	 strResultClass
																	,int 	 iFileCount
																	,String  astrFilenames[]
																	,boolean bPrompt
																	,String  strStatusClass
																	);
	/**
	 * Folder variant of the list pattern: iFolderCount sits beside astrFolderPaths with no
	 * Java-side length check, and the boolean is forwarded as is.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciGetRepositories(String strResultClass
                                                                                ,int 	 iFolderCount
                                                                                ,String  astrFolderPaths[]
                                                                                ,boolean  RemoveFolders
                                                                                ,String  strStatusClass
                                                                                );
	/**
	 * Both the path and the version travel as Strings, so a caller holding a numeric revision must
	 * turn it into text before the call; bFile is forwarded unchanged.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciGet(String strResultClass
			                                                        ,String strOriginalPath
			                                                        ,String strVersion
			                                                        ,boolean bFile
			                                                        ,String strStatusClass
			                                                        );

	/**
	 * Takes file names as a single String together with an options String, rather than as a count
	 * and array like the neighbouring operations.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciGetProject(String strResultClass
			                                                               ,String strFilenames
			                                                               ,String strOptions
			                                                               );

	/**
	 * jniScciCheckoutRepositories and jniScciCheckoutLocalVersion below share exactly this
	 * parameter list, so only the method name picks the native routine, and calling the wrong one
	 * still compiles.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciCheckout(String 	strResultClass
																		 ,int 		iFileCount
																		 ,String 	astrFilenames[]
																		 ,boolean 	bPrompt
																		 ,String  	strStatusClass
																		 );

	public native synchronized SSCMNativeInterfaceResult jniScciCheckoutRepositories(String 	strResultClass
																		 ,int 		iFileCount
																		 ,String 	astrFilenames[]
																		 ,boolean 	bPrompt
																		 ,String  	strStatusClass
																		 );

	public native synchronized SSCMNativeInterfaceResult jniScciCheckoutLocalVersion(String strResultClass
			                                                                         ,int 	  iFileCount
			                                                                         ,String  astrFilenames[]
			                                                                         ,boolean bPrompt
			                                                                         ,String  strStatusClass
			                                                                         );

	/**
	 * Shares its parameter list with jniScciUncheckoutRepositories, so, as with the check-out trio
	 * above, only the name tells them apart.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciUncheckout(String 	strResultClass
																			,int 	iFileCount
																			,String astrFilenames[]
																			,boolean bPrompt
																			,String  strStatusClass
		                                                                    );

	public native synchronized SSCMNativeInterfaceResult jniScciUncheckoutRepositories(String 	strResultClass
																			,int 	iFileCount
																			,String astrFilenames[]
																			,boolean bPrompt
																			,String  strStatusClass
		                                                                    );

	/**
	 * jniScciCheckinRepositories repeats this exact signature, so only the name tells them apart.
	 * The context overload further down takes bPrompt in the boolean position instead of
	 * bKeepCheckedOut.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciCheckin(String 		strResultClass
																		,int 		iFileCount
			                                                            ,String 	astrFilenames[]
			                                                            ,String		strComment
			                                                            ,boolean	bKeepCheckedOut
			                                                            ,String  	strStatusClass
			                                                            );
	public native synchronized SSCMNativeInterfaceResult jniScciCheckinRepositories(String 		strResultClass
                                                                                    ,int 		iFileCount
                                                                                    ,String 	astrFilenames[]
                                                                                    ,String		strComment
                                                                                    ,boolean	bKeepCheckedOut
                                                                                    ,String  	strStatusClass
                                                                                    );
	/**
	 * Project-level check-in: a project string and a status class, with no file list and no
	 * comment argument.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciCheckinProject(String strResultClass
                                                                               ,String strProject
                                                                               ,String strStatusClass
                                                                               );

	/**
	 * Both option queries take only the result class and return SSCMGetActionOptionsResult rather
	 * than the base type, so callers read their data from that subclass.
	 */
	public native synchronized SSCMGetActionOptionsResult jniScciGetAddOptions(String strResultClass);

	public native synchronized SSCMGetActionOptionsResult jniScciGetGetOptions(String strResultClass);

	/**
	 * Returns SSCMFetchProjectContextResult, the same type that jniScciFetchConnectionDetails
	 * below returns without any project argument.
	 */
	public native synchronized SSCMFetchProjectContextResult jniScciFetchProjectContext(String strResultClass
			                                                                            ,String strProjectToBeAdded
			                                                                            );
	public native synchronized SSCMFetchProjectContextResult jniScciFetchConnectionDetails(String strResultClass);

	/**
	 * iFileCnt is the count for astrFilenames, with no length check in Java. The context overload
	 * further down takes bPrompt where this one takes bLinuxFiles.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciAdd(String strResultClass
																	,int iFileCnt
																	,String astrFilenames[]
																	,String strComment
																	,boolean bLinuxFiles
																	,String strStatusClass
																	);
	/**
	 * Returns SSCMGetProjectWorkingDirResult keyed by project name. The
	 * jniScciFetchWorkingDirectory methods return a different type,
	 * SSCMFetchWorkingDirectoryResult.
	 */
	public native synchronized SSCMGetProjectWorkingDirResult jniScciGetProjectWorkingDirectory(String strResultClass
                                                                                                ,String strProjectName
                                                                                                );

	/**
	 * Four-argument form; the context overload further down takes only a context and a folder,
	 * with no comment or bLinuxFiles.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciCreateRepository(String 	strResultClass
			                                                                      ,String    strProjectToBeAdded
			                                                                      ,String    strComment
			                                                                      ,boolean	 bLinuxFiles
			                                                                      );
	/**
	 * List form again, with iFileCount unchecked against the array. The context overload replaces
	 * bRemoveTempFiles with bPrompt.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciRemoveFiles(String	strResultClass
			                                                                 ,int 	iFileCount
			                                                                 ,String 	astrFilenames[]
			                                                                 ,String	strComment
			                                                                 ,boolean	bRemoveTempFiles
			                                                                 ,String	strStatusClass
			                                                                 );

	/**
	 * Takes a repository name, a comment, a boolean and strLabel; unlike jniScciRemoveFolder
	 * below, it takes no status class.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciRemoveRepository(String	strResultClass
																				 ,String strRepository
																				 ,String strComment
																				 ,boolean bRemoveTempFiles
																				 ,String	strLabel
		                                                                         );

	public native synchronized SSCMNativeInterfaceResult jniScciRemoveFolder(String 	strResultClass
																				 ,String	strFolder
																				 ,String 	strRepository
																				 ,boolean 	bRemoveTempFiles
																				 ,String 	strStatusClass
		                                                                         );
	/**
	 * Returns SSCMRenameResult, whose m_strNewName has no initializer, so getNewName() yields null
	 * unless the native side assigns it.
	 */
	public native synchronized SSCMRenameResult jniScciRename(String strResultClass
			                                                                      ,String    strOriginalName
			                                                                      ,String    strNewName
			                                                                      ,String	 strComment
			                                                                      ,boolean	 bLinuxFiles
			                                                                      );

	/**
	 * Same count-plus-array shape as the other list operations, returning only the base result.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciHistory(String 	strResultClass
			                                                            ,int 	iFileCount
			                                                            ,String astrFilenames[]
			                                                            ,String	strStatusClass
			                                                            );
	/**
	 * Omits the status class that the neighbouring list operations take.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciProperties(String 	strResultClass
                                                                                ,int 	iFileCount
                                                                                ,String astrFilenames[]
                                                                                );
	/**
	 * Returns the base result. jniScciChangelistsV2 below takes the same directory plus a status
	 * class and returns SSCMFetchFileStatusResult instead.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciChangelists(String strResultClass
			                                                                 ,String strDirectoryName
                                                                             );

	public native synchronized SSCMFetchFileStatusResult jniScciChangelistsV2(String strResultClass
			,String strDirectoryName
			,String strStatusClass
			);

	public native synchronized SSCMFetchFilePropertiesResult jniScciFetchFileProperties(String strResultClass
			                                                                            ,String strFullFileName
			                                                                            );

	/**
	 * The two jniScciDifferences forms differ in types. This one takes a count, an array and a
	 * boolean; the next takes two file names and an options string.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciDifferences(String 	strResultClass
			                                                                ,int    iFileCount
			                                                                ,String astrFilenames[]
			                                                                ,boolean bLinuxFiles
			                                                                );
	public native synchronized SSCMNativeInterfaceResult jniScciDifferences(String strResultClass
			                                                                ,String strFullFileNameOriginal
			                                                                ,String strFullFileNameDiff
			                                                                ,String strOptions
			                                                                );

	/**
	 * Returns SSCMFetchFileStatusResult, the same type as jniScciChangelistsV2, for an explicit
	 * file list whose count is not checked in Java.
	 */
	public native synchronized SSCMFetchFileStatusResult jniScciFetchFileStatus(String 	strResultClass
			                                                 ,int    iFileCount
			                                                 ,String astrFilenames[]
			                                                 ,String strStatusClass
			                                                 );
	/**
	 * Source, revision history and working-directory fetches each return their own result subclass
	 * instead of the base result.
	 */
	public native synchronized SSCMFetchFileSourceResult jniScciFetchFileSource(String strResultClass
			                                                                    ,String strFullFilename
			                                                                    ,String strOptions
			                                                                    );
	public native synchronized SSCMFetchFileRevisionHistoryResult jniScciFetchFileRevisionHistory(String strResultClass
			,String strFullFilename
			);

	/**
	 * Shares its two-parameter shape with the context overload further down, so a literal null
	 * second argument is ambiguous and needs a cast to pick one.
	 */
	public native synchronized SSCMFetchWorkingDirectoryResult jniScciFetchWorkingDirectory(String strResultClass
			,String strNewFullFilePath
			);

	/**
	 * Takes only the result class and returns the base result.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciStartSurroundSCM(String strResultClass);

	/**
	 * Returns SSCMShowAdvancedCheckinResult, whose public option fields the caller reads after the
	 * call; that class's constructor presets its booleans to false.
	 */
	public native synchronized SSCMShowAdvancedCheckinResult jniScciShowAdvancedCheckin(String 	strResultClass
			,String	strFullFilename
			,boolean bLinuxFile
			,String  strLabel
			);
	/**
	 * Two independent count-and-array pairs (cAddCount for astrAdds, cRemoveCount for
	 * astrRemoves), neither checked against its array's length here. The comment, label and
	 * project follow as single Strings.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciCommitChanges(String 	strResultClass
			,int cAddCount
			,String astrAdds[]
			,int cRemoveCount
			,String astrRemoves[]
			,String	astrComment
			,String strLabel
			,String strProject
			);

	// The older forms, which the Eclipse and JBuilder integrations call: the connection context (null for the
	// project's own) comes second, and projects are opened and configured with their connection.

	public native synchronized SSCMNativeInterfaceResult jniScciOpenProject(String strResultClass
																		   ,String strAppName
																		   ,String strProjectName
																		   ,String strProjectPath
																		   ,String strServerAddress
																		   ,String strServerPort
																		   ,String strUsername
																		   ,String strPassword
																		   ,String strMainline
																		   ,String strBranch
																		   ,String strRepository
																		   );

	/**
	 * Takes the same connection strings as the eleven-argument jniScciOpenProject, plus
	 * fPromptForAutoSave, but returns SSCMConfigureProjectResult rather than the base type.
	 */
	public native synchronized SSCMConfigureProjectResult jniScciConfigureProject(String strResultClass
																				 ,String strProjectName
																				 ,String strProjectPath
																				 ,String strServerAddress
																				 ,String strServerPort
																				 ,String strUsername
																				 ,String strPassword
																				 ,String strMainline
																				 ,String strBranch
																				 ,String strRepository
																				 ,boolean fPromptForAutoSave
																				 );

	/**
	 * Pull overload with no path argument: two booleans and two ints are forwarded with the
	 * listener, none of them checked in Java.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciPullProject(String strResultClass
																			,boolean fCheckout
																			,boolean fRecursive
																			,int iPullOption
																			,int iRevisionNumber
																			,ISSCMCallbackListener listener
																			);

	/**
	 * A null context here must be written as (SSCMConnectionContext) null, because a bare null is
	 * ambiguous with the String overload of the same arity.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciPullProject(String strResultClass
																			,SSCMConnectionContext context
																			,ISSCMCallbackListener listener
																			);

	/**
	 * Same name as the one-argument jniScciTestConnection; the argument count alone selects this
	 * context form.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciTestConnection(String strResultClass, SSCMConnectionContext context);

	/**
	 * The same cast rule for null applies as for the context pull, because
	 * jniScciFetchWorkingDirectory(String, String) has the same shape.
	 */
	public native synchronized SSCMFetchWorkingDirectoryResult jniScciFetchWorkingDirectory(String strResultClass
			,SSCMConnectionContext context
			);

	/**
	 * The context form takes just a folder, with no comment or bLinuxFiles.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciCreateRepository(String strResultClass
																				 ,SSCMConnectionContext context
																				 ,String strFolder
																				 );

	/**
	 * The context add takes bPrompt where the project-only form takes bLinuxFiles. The count and
	 * array follow the context argument.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciAdd(String strResultClass
																	,SSCMConnectionContext context
																	,int iFileCount
																	,String astrFilenames[]
																	,String strComment
																	,boolean bPrompt
																	,String strStatusClass
																	);

	/**
	 * As with the context add, bPrompt stands where the project-only form has bRemoveTempFiles.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciRemoveFiles(String strResultClass
																			,SSCMConnectionContext context
																			,int iFileCount
																			,String astrFilenames[]
																			,String strComment
																			,boolean bPrompt
																			,String strStatusClass
																			);

	/**
	 * Takes only the original name, with no new-name argument, yet returns SSCMRenameResult, so
	 * any new name is read back through getNewName().
	 */
	public native synchronized SSCMRenameResult jniScciRename(String strResultClass
															  ,SSCMConnectionContext context
															  ,String strOriginalName
															  );

	/**
	 * Context forms of jniScciGet: this one takes a file list, the next takes one file and a
	 * version string.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciGet(String strResultClass
																	,SSCMConnectionContext context
																	,int iFileCount
																	,String astrFilenames[]
																	,boolean bPrompt
																	,String strStatusClass
																	);

	/**
	 * Six-argument single-file form; unlike the project-only single-file form, it takes bPrompt
	 * rather than bFile.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciGet(String strResultClass
																	,SSCMConnectionContext context
																	,String strFilename
																	,String strVersion
																	,boolean bPrompt
																	,String strStatusClass
																	);

	/**
	 * The context check-out, local-version check-out and undo forms share one parameter list, as
	 * their project-only counterparts do, so again only the name selects the routine.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciCheckout(String strResultClass
																		 ,SSCMConnectionContext context
																		 ,int iFileCount
																		 ,String astrFilenames[]
																		 ,boolean bPrompt
																		 ,String strStatusClass
																		 );

	public native synchronized SSCMNativeInterfaceResult jniScciCheckoutLocalVersion(String strResultClass
																					 ,SSCMConnectionContext context
																					 ,int iFileCount
																					 ,String astrFilenames[]
																					 ,boolean bPrompt
																					 ,String strStatusClass
																					 );

	public native synchronized SSCMNativeInterfaceResult jniScciUncheckout(String strResultClass
																		   ,SSCMConnectionContext context
																		   ,int iFileCount
																		   ,String astrFilenames[]
																		   ,boolean bPrompt
																		   ,String strStatusClass
																		   );

	/**
	 * Context check-in with bPrompt after the comment, where the project-only form has
	 * bKeepCheckedOut.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciCheckin(String strResultClass
																		,SSCMConnectionContext context
																		,int iFileCount
																		,String astrFilenames[]
																		,String strComment
																		,boolean bPrompt
																		,String strStatusClass
																		);

	public native synchronized SSCMNativeInterfaceResult jniScciHistory(String strResultClass
																		,SSCMConnectionContext context
																		,int iFileCount
																		,String astrFilenames[]
																		,String strStatusClass
																		);

	/**
	 * Like its project-only namesake, the context properties call takes no status class.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciProperties(String strResultClass
																		   ,SSCMConnectionContext context
																		   ,int iFileCount
																		   ,String astrFilenames[]
																		   );

	/**
	 * Context differences: a file list here, or one file with two version strings in the next
	 * overload.
	 */
	public native synchronized SSCMNativeInterfaceResult jniScciDifferences(String strResultClass
																			,SSCMConnectionContext context
																			,int iFileCount
																			,String astrFilenames[]
																			);

	public native synchronized SSCMNativeInterfaceResult jniScciDifferences(String strResultClass
																			,SSCMConnectionContext context
																			,String strFilename
																			,String strVersion1
																			,String strVersion2
																			);

	/**
	 * The context fetches return the same result subclasses as their project-only namesakes.
	 */
	public native synchronized SSCMFetchFileStatusResult jniScciFetchFileStatus(String strResultClass
																				,SSCMConnectionContext context
																				,int iFileCount
																				,String astrFilenames[]
																				,String strStatusClass
																				);

	public native synchronized SSCMFetchFileSourceResult jniScciFetchFileSource(String strResultClass
																				,SSCMConnectionContext context
																				,String strFilename
																				,String strVersion
																				);

	public native synchronized SSCMFetchFileRevisionHistoryResult jniScciFetchFileRevisionHistory(String strResultClass
			,SSCMConnectionContext context
			,String strFilename
			);

	public native synchronized SSCMFetchFilePropertiesResult jniScciFetchFileProperties(String strResultClass
			,SSCMConnectionContext context
			,String strFilename
			);

}
