package br.com.allavio.gym.catraca;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

public class Main {
	
    private final static Logger LOGGER = Logger.getLogger("global"); 

	public static void main(String[] args) throws Exception {
		
		final String usage = "[--action=(revert|launch|help|backupRestore)]";
		try {
			MyLogger.setup();
		} catch (IOException e) {
			System.err.println("******** ERROR Problems with creating the log files**************");
			e.printStackTrace();
		}
		
		LOGGER.info("command line usage: " + usage);
		
		Map<String, String> argsMap = parseCmdArgs(args);
		
		LOGGER.info("command line args as map: " + argsMap);
		
		// With no action argument the launcher behaves as "launch".
		if(argsMap.get("action") == null){
			argsMap.put("action", "launch");
		}
		
		String act = argsMap.get("action");
		
		
		switch (act) {
		case "launch":
			actionLaunch(argsMap);
			break;
		case "backupRestore":
			actionRestore(argsMap);
			break;
		case "help":
			actionHelp(argsMap);
			break;
		// "revert" and any unknown action also end up in actionLaunch, which checks for "revert"
		// itself.
		default:
			actionLaunch(argsMap);
			break;
		}
	}
	
	public static void actionHelp(Map<String, String> argsAsMap){
		//do nothing
	}
	
	
	
	/**
	 * Opens the backup-restore tool as its own main starts it.
	 */
	public static void actionRestore(Map<String, String> argsAsMap) throws Exception{
		br.com.lorrefen.desktop.bkp.Main.main(new String[0]);
	}
	
	
	/**
	 * Launch action: checks the installation, reverts to the previous version or
	 * applies a pending update, then starts the application jar.
	 * 
	 * @throws Exception
	 */
	public static void actionLaunch(Map<String, String> argsAsMap) throws Exception{
		
		Boolean revert = false;
		// The action value decides between reverting and updating; both paths then start the jar.
		if("revert".equals(argsAsMap.get("action"))){
			revert = true;
		}

		Launcher l = new Launcher();
		
		try{
			l.checkFiles();
		}catch(Exception e){
			MyLogger.error(e.getMessage(), e);
			// A missing JRE or jar ends the process with status 0, after logging, without starting
			// anything.
			System.exit(0);
		}
		
		System.out.println("revert = " + revert);
		
		if(revert){
			try {
				l.revertToPrevious();
			} catch (IOException e) {
				e.printStackTrace();
				MyLogger.error(e.getMessage(), e);
			}
		}else{
			String newVersion = "";
			try {
				//first verify if theres is a new vers of 4gym!
				newVersion = l.hasNewVersion();
				// An update is applied only when hasNewVersion found a file strictly newer than
				// version.txt.
				if(newVersion != null && !newVersion.isEmpty()){
					LOGGER.info("============ ATUALIZANDO... SUBSTITUIR ARQUIVOS INICIANDO");
					LOGGER.info("let's change files, has new Version = " + newVersion);
					l.changeFilesForNewVersion(newVersion);
				}
			} catch (Exception e) {
				MyLogger.error(e.getMessage(), e);
				e.printStackTrace();
			}
		}
		
		// Reached after a revert or update even when it failed and was only logged, so the
		// existing jar is still started.
		l.spawnJar();
	}

	/**
	 * cmd args are given as [--]key=value; the part before "=", without a leading "--", is the key
	 * 
	 * @param args
	 * @return
	 */
	public static Map<String, String> parseCmdArgs(String[] args) {
		
		Map<String, String> argsMap = new HashMap<String, String>();
		
		if(args != null){
			for(String arg : args){
				// An argument without "=" or a value after it maps to ""; a later duplicate key
				// replaces the earlier one.
				String[] parts = arg.split("=");
				argsMap.put(parts[0].replaceFirst("^--", ""), parts.length > 1 ? parts[1] : "");
			}
		}
		
		return argsMap;
	}
}
