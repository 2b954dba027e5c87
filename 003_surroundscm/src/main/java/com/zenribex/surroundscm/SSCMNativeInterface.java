package com.zenribex.surroundscm;

/**
 * Provides Native access to Surround Source Control Manager API.
 */
public class SSCMNativeInterface {


	public native synchronized SSCMPackageSpecVersionResult jniScciGetPackageSpecVersion(String 	strClientPath
																					 	,String	strClassPath
																					 	);

	public native synchronized SSCMNativeInterfaceResult jniScciInitialize(String strClientPath
																		  ,String strClientCulture
																		  ,byte	  bUTF_Status
																		  ,byte   bCodePage
																		  );

	public native synchronized SSCMNativeInterfaceResult jniScciUninitialize(String strClientPath);

	public native synchronized SSCMNativeInterfaceResult jniScciOpenProject(String strUrl
																		   ,String strUsername
																		   ,String strPassword
																		   ,String strDescription
																		   );

	public native synchronized SSCMNativeInterfaceResult jniScciCloseProject(String strUrl
			,String strDescription
			);

	public native synchronized SSCMNativeInterfaceResult jniScciPostProject(String 			strSCMUrl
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

	public native synchronized SSCMNativeInterfaceResult jniScciPullProject(String  strUrl
																			,String  strInputPath
																			,boolean fAddFolders
																			,boolean fOverwrite
																			,int 	 iClearExisting
																			,int 	 iCheckOut
																			,ISSCMCallbackListener listener
																			);
	public native synchronized SSCMNativeInterfaceResult jniScciPullProject(String 					strUrl
																			,String 					strInputPath
																			,ISSCMCallbackListener 		listener
																		    );

	public native synchronized SSCMNativeInterfaceResult jniSetReadOnly(String strFilename
			                                                            ,boolean 	bRead
			                                                            );

	public native synchronized SSCMNativeInterfaceResult jniScciTestConnection(String strUrl);

	public native synchronized SSCMNativeInterfaceResult jniScciOpenConnection(String strUrl);

	public native synchronized SSCMNativeInterfaceResult jniScciCloseConnection(String strUrl);

	public native synchronized SSCMNativeInterfaceResult jniScciGet(String 	 strUrl
																	,int 	 iFileCount
																	,String  astrFilenames[]
																	,boolean bWriteProtect
																	,String  strWorkingFolder
																	);
	public native synchronized SSCMNativeInterfaceResult jniScciGetRepositories(String strUrl
                                                                                ,int 	 iFolderCount
                                                                                ,String  astrFolderPaths[]
                                                                                ,boolean  RemoveFolders
                                                                                ,String  strWorkingFolder
                                                                                );
	public native synchronized SSCMNativeInterfaceResult jniScciGet(String strUrl
			                                                        ,String strOriginalPath
			                                                        ,String strResultPath
			                                                        ,boolean bFile
			                                                        ,String strId
			                                                        );

	public native synchronized SSCMNativeInterfaceResult jniScciGetProject(String strUrl
			                                                               ,String strFilenames
			                                                               ,String strOptions
			                                                               );

	public native synchronized SSCMNativeInterfaceResult jniScciCheckout(String 	strUrl
																		 ,int 		iFileCount
																		 ,String 	astrFilenames[]
																		 ,boolean 	bWriteProtect
																		 ,String  	strLabel
																		 );

	public native synchronized SSCMNativeInterfaceResult jniScciCheckoutRepositories(String 	strUrl
																		 ,int 		iFileCount
																		 ,String 	astrFilenames[]
																		 ,boolean 	bWriteProtect
																		 ,String  	strLabel
																		 );

	public native synchronized SSCMNativeInterfaceResult jniScciCheckoutLocalVersion(String strUrl
			                                                                         ,int 	  iFileCount
			                                                                         ,String  astrFilenames[]
			                                                                         ,boolean bWriteProtect
			                                                                         ,String  strLabel
			                                                                         );

	public native synchronized SSCMNativeInterfaceResult jniScciUncheckout(String 	strUrl
																			,int 	iFileCount
																			,String astrFilenames[]
																			,boolean bWriteProtect
																			,String  strLabel
		                                                                    );

	public native synchronized SSCMNativeInterfaceResult jniScciUncheckoutRepositories(String 	strUrl
																			,int 	iFileCount
																			,String astrFilenames[]
																			,boolean bWriteProtect
																			,String  strLabel
		                                                                    );

	public native synchronized SSCMNativeInterfaceResult jniScciCheckin(String 		strUrl
																		,int 		iFileCount
			                                                            ,String 	astrFilenames[]
			                                                            ,String		strComment
			                                                            ,boolean	bKeepCheckedOut
			                                                            ,String  	strLabel
			                                                            );
	public native synchronized SSCMNativeInterfaceResult jniScciCheckinRepositories(String 		strUrl
                                                                                    ,int 		iFileCount
                                                                                    ,String 	astrFilenames[]
                                                                                    ,String		strComment
                                                                                    ,boolean	bKeepCheckedOut
                                                                                    ,String  	strLabel
                                                                                    );
	public native synchronized SSCMNativeInterfaceResult jniScciCheckinProject(String strUrl
                                                                               ,String strProject
                                                                               ,String strLabel
                                                                               );

	public native synchronized SSCMGetActionOptionsResult jniScciGetAddOptions(String strURL);

	public native synchronized SSCMGetActionOptionsResult jniScciGetGetOptions(String strURL);

	public native synchronized SSCMFetchProjectContextResult jniScciFetchProjectContext(String strURL
			                                                                            ,String strProjectToBeAdded
			                                                                            );
	public native synchronized SSCMFetchProjectContextResult jniScciFetchConnectionDetails(String strURL);

	public native synchronized SSCMNativeInterfaceResult jniScciAdd(String strURL
																	,int iFileCnt
																	,String astrFilenames[]
																	,String strComment
																	,boolean bLinuxFiles
																	,String strLabel
																	);
	public native synchronized SSCMGetProjectWorkingDirResult jniScciGetProjectWorkingDirectory(String strURL
                                                                                                ,String strProjectName
                                                                                                );

	public native synchronized SSCMNativeInterfaceResult jniScciCreateRepository(String 	strURL
			                                                                      ,String    strProjectToBeAdded
			                                                                      ,String    strComment
			                                                                      ,boolean	 bLinuxFiles
			                                                                      );
	public native synchronized SSCMNativeInterfaceResult jniScciRemoveFiles(String	strURL
			                                                                 ,int 	iFileCount
			                                                                 ,String 	astrFilenames[]
			                                                                 ,String	strComment
			                                                                 ,boolean	bRemoveTempFiles
			                                                                 ,String	strLabel
			                                                                 );

	public native synchronized SSCMNativeInterfaceResult jniScciRemoveRepository(String	strURL
																				 ,String astrRepository
																				 ,String strComment
																				 ,boolean bRemoveTempFiles
																				 ,String	strLabel
		                                                                         );

	public native synchronized SSCMNativeInterfaceResult jniScciRemoveFolder(String 	strURL
																				 ,String	astrProject
																				 ,String 	astrRepository
																				 ,boolean 	bRemoveTempFiles
																				 ,String 	strComment
		                                                                         );
	public native synchronized SSCMRenameResult jniScciRename(String strURL
			                                                                      ,String    strOriginalName
			                                                                      ,String    strNewName
			                                                                      ,String	 strComment
			                                                                      ,boolean	 bLinuxFiles
			                                                                      );

	public native synchronized SSCMNativeInterfaceResult jniScciHistory(String 	strURL
			                                                            ,int 	iFileCount
			                                                            ,String astrFilenames[]
			                                                            ,String	strAppName
			                                                            );
	public native synchronized SSCMNativeInterfaceResult jniScciProperties(String 	strURL
                                                                                ,int 	iFileCount
                                                                                ,String astrFilenames[]
                                                                                );
	public native synchronized SSCMNativeInterfaceResult jniScciChangelists(String strURL
			                                                                 ,String strDirectoryName
                                                                             );

	public native synchronized SSCMFetchFileStatusResult jniScciChangelistsV2(String strURL
			,String strDirectoryName
			,String strFilenames
			);

	public native synchronized SSCMFetchFilePropertiesResult jniScciFetchFileProperties(String strURL
			                                                                            ,String strFullFileName
			                                                                            );

	public native synchronized SSCMNativeInterfaceResult jniScciDifferences(String 	strURL
			                                                                ,int    iFileCount
			                                                                ,String astrFilenames[]
			                                                                ,boolean bLinuxFiles
			                                                                );
	public native synchronized SSCMNativeInterfaceResult jniScciDifferences(String strURL
			                                                                ,String strFullFileNameOriginal
			                                                                ,String strFullFileNameDiff
			                                                                ,String strOptions
			                                                                );

	public native synchronized SSCMFetchFileStatusResult jniScciFetchFileStatus(String 	strURL
			                                                 ,int    iFileCount
			                                                 ,String astrFilenames[]
			                                                 ,String strOptions
			                                                 );
	public native synchronized SSCMFetchFileSourceResult jniScciFetchFileSource(String strURL
			                                                                    ,String strFullFilename
			                                                                    ,String strOptions
			                                                                    );
	public native synchronized SSCMFetchFileRevisionHistoryResult jniScciFetchFileRevisionHistory(String strURL
			,String strFullFilename
			);

	public native synchronized SSCMFetchWorkingDirectoryResult jniScciFetchWorkingDirectory(String strURL
			,String strNewFullFilePath
			);

	public native synchronized SSCMNativeInterfaceResult jniScciStartSurroundSCM(String strURL);

	public native synchronized SSCMShowAdvancedCheckinResult jniScciShowAdvancedCheckin(String 	strURL
			,String	strFullFilename
			,boolean bLinuxFile
			,String  strLabel
			);
	public native synchronized SSCMNativeInterfaceResult jniScciCommitChanges(String 	strURL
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

	public native synchronized SSCMNativeInterfaceResult jniScciOpenProject(String strUrl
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

	public native synchronized SSCMConfigureProjectResult jniScciConfigureProject(String strUrl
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

	public native synchronized SSCMNativeInterfaceResult jniScciPullProject(String strUrl
																			,boolean fCheckout
																			,boolean fRecursive
																			,int iPullOption
																			,int iRevisionNumber
																			,ISSCMCallbackListener listener
																			);

	public native synchronized SSCMNativeInterfaceResult jniScciPullProject(String strUrl
																			,SSCMConnectionContext context
																			,ISSCMCallbackListener listener
																			);

	public native synchronized SSCMNativeInterfaceResult jniScciTestConnection(String strUrl, SSCMConnectionContext context);

	public native synchronized SSCMFetchWorkingDirectoryResult jniScciFetchWorkingDirectory(String strUrl
			,SSCMConnectionContext context
			);

	public native synchronized SSCMNativeInterfaceResult jniScciCreateRepository(String strUrl
																				 ,SSCMConnectionContext context
																				 ,String strFolder
																				 );

	public native synchronized SSCMNativeInterfaceResult jniScciAdd(String strUrl
																	,SSCMConnectionContext context
																	,int iFileCount
																	,String astrFilenames[]
																	,String strComment
																	,boolean bPrompt
																	,String strStatusClass
																	);

	public native synchronized SSCMNativeInterfaceResult jniScciRemoveFiles(String strUrl
																			,SSCMConnectionContext context
																			,int iFileCount
																			,String astrFilenames[]
																			,String strComment
																			,boolean bPrompt
																			,String strStatusClass
																			);

	public native synchronized SSCMRenameResult jniScciRename(String strUrl
															  ,SSCMConnectionContext context
															  ,String strOriginalName
															  );

	public native synchronized SSCMNativeInterfaceResult jniScciGet(String strUrl
																	,SSCMConnectionContext context
																	,int iFileCount
																	,String astrFilenames[]
																	,boolean bPrompt
																	,String strStatusClass
																	);

	public native synchronized SSCMNativeInterfaceResult jniScciGet(String strUrl
																	,SSCMConnectionContext context
																	,String strFilename
																	,String strVersion
																	,boolean bPrompt
																	,String strStatusClass
																	);

	public native synchronized SSCMNativeInterfaceResult jniScciCheckout(String strUrl
																		 ,SSCMConnectionContext context
																		 ,int iFileCount
																		 ,String astrFilenames[]
																		 ,boolean bPrompt
																		 ,String strStatusClass
																		 );

	public native synchronized SSCMNativeInterfaceResult jniScciCheckoutLocalVersion(String strUrl
																					 ,SSCMConnectionContext context
																					 ,int iFileCount
																					 ,String astrFilenames[]
																					 ,boolean bPrompt
																					 ,String strStatusClass
																					 );

	public native synchronized SSCMNativeInterfaceResult jniScciUncheckout(String strUrl
																		   ,SSCMConnectionContext context
																		   ,int iFileCount
																		   ,String astrFilenames[]
																		   ,boolean bPrompt
																		   ,String strStatusClass
																		   );

	public native synchronized SSCMNativeInterfaceResult jniScciCheckin(String strUrl
																		,SSCMConnectionContext context
																		,int iFileCount
																		,String astrFilenames[]
																		,String strComment
																		,boolean bPrompt
																		,String strStatusClass
																		);

	public native synchronized SSCMNativeInterfaceResult jniScciHistory(String strUrl
																		,SSCMConnectionContext context
																		,int iFileCount
																		,String astrFilenames[]
																		,String strStatusClass
																		);

	public native synchronized SSCMNativeInterfaceResult jniScciProperties(String strUrl
																		   ,SSCMConnectionContext context
																		   ,int iFileCount
																		   ,String astrFilenames[]
																		   );

	public native synchronized SSCMNativeInterfaceResult jniScciDifferences(String strUrl
																			,SSCMConnectionContext context
																			,int iFileCount
																			,String astrFilenames[]
																			);

	public native synchronized SSCMNativeInterfaceResult jniScciDifferences(String strUrl
																			,SSCMConnectionContext context
																			,String strFilename
																			,String strVersion1
																			,String strVersion2
																			);

	public native synchronized SSCMFetchFileStatusResult jniScciFetchFileStatus(String strUrl
																				,SSCMConnectionContext context
																				,int iFileCount
																				,String astrFilenames[]
																				,String strStatusClass
																				);

	public native synchronized SSCMFetchFileSourceResult jniScciFetchFileSource(String strUrl
																				,SSCMConnectionContext context
																				,String strFilename
																				,String strVersion
																				);

	public native synchronized SSCMFetchFileRevisionHistoryResult jniScciFetchFileRevisionHistory(String strUrl
			,SSCMConnectionContext context
			,String strFilename
			);

	public native synchronized SSCMFetchFilePropertiesResult jniScciFetchFileProperties(String strUrl
			,SSCMConnectionContext context
			,String strFilename
			);

}
