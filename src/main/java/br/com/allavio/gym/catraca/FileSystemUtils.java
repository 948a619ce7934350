/*
 * Builds the application's install paths under the user's home into static fields whenever an
 * instance is constructed, and creates the backup-restore temp directory on demand.
 */
package br.com.allavio.gym.catraca;

import java.io.File;

public class FileSystemUtils {
	
	public static String jreAbsolutePath;
	public static String appJarAbsolutePath;
	public static String appRootDir;

	FileSystemUtils(){
		String userHome = System.getProperty("user.home");
		appRootDir = userHome + sep() + ".allavio"+ sep();
		jreAbsolutePath    = appRootDir + "jre8"+sep()+"bin"; 
		appJarAbsolutePath = appRootDir + "bin"+sep()+"4gym.jar";
	}

	private String sep() {
		return  File.separator;
	}
	
	
	/**
	 * Depends on the static root set by the constructor, so an instance must exist first; mkdirs
	 * also creates missing parents, and the path is returned whether or not it already existed.
	 */
	public String getBkpRestoreTempDir(){
		String s = appRootDir + sep() + "tmp" + sep() + "backup-restore";
		File f = new File(s);
		if(!f.exists()){
			f.mkdirs();
		} 
		return s;
	}
}
