/*
 * Prepares and starts the gym application jar from a per-user install root, using small text files
 * as state. version.txt at the root holds the current version; tmp holds the downloaded
 * 4gym-<version> jars and the records of the previous version and of the last applied update file.
 * hasNewVersion compares the tmp candidates with version.txt. changeFilesForNewVersion backs up
 * bin/4gym.jar and copies the update over it, and revertToPrevious later uses the two records to
 * undo that. The expected order is checkFiles, then a revert or an update, then spawnJar, which
 * ends this process.
 */
package br.com.allavio.gym.catraca;

import java.io.File;
import java.io.IOException;
import java.lang.module.ModuleDescriptor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.logging.Logger;

public class Launcher {
	
    private final static Logger LOGGER = Logger.getLogger("global"); 

	
    /**
     * Set only in the constructor; appRootDir already ends with a separator.
     */
    String jreAbsolutePath;
	String appJarAbsolutePath;
	String appRootDir;


	public Launcher(){
		// Every path below hangs off the user's home, e.g. <home>/.allavio/bin/4gym.jar.
		String userHome = System.getProperty("user.home");
		appRootDir = userHome + sep() + ".allavio"+ sep();
		jreAbsolutePath    = appRootDir + "jre8"+sep()+"bin"; 
		appJarAbsolutePath = appRootDir + "bin"+sep()+"4gym.jar";
	}

	private void log(String txt){
	   LOGGER.info(txt);
	}

	/**
	 * Restores the previous 4gym.jar, keeping the current one as 4gym-rolledback.jar
	 * and deleting the last applied update file.
	 */
	public void revertToPrevious() throws IOException {
		// Names the update jar that was last applied; it is deleted only after both copies
		// succeed, so a failed copy leaves it in place.
		String delete= appRootDir + "tmp"+sep()+readLatestUpdateVersion();

		String previous = appRootDir + "tmp"+sep()+"4gym-"+readLatestUpdateVersionOfPrevious()+".jar";
		String reverted = appRootDir + "tmp"+sep()+"4gym-rolledback.jar";
		String app      = appRootDir + "bin"+sep()+"4gym.jar";
		
		log("previous="+previous);
		log("reverted="+reverted);
		log("app="+app);
		
		Path previousPath = Paths.get(previous);
		Path toDeletePath = Paths.get(delete);
		Path revertedPath = Paths.get(reverted);
		Path fourGymPath  = Paths.get(app);
		// The current jar is saved as 4gym-rolledback.jar before the previous one overwrites it,
		// so neither version is lost if the second copy throws.
		Files.copy(fourGymPath, revertedPath, StandardCopyOption.REPLACE_EXISTING);
		Files.copy(previousPath, fourGymPath, StandardCopyOption.REPLACE_EXISTING);
		
		Files.delete(toDeletePath);
	}
	
	
	
	/**
	 * Returns the whole file text as UTF-8 without trimming; hasNewVersion parses it as a version.
	 */
	public String checkLatestVersion() throws IOException{
		Path path = Paths.get(appRootDir + sep()+"version.txt");
		return readFile(path);
	}
	
	/**
	 * Files.write creates or truncates the file, so only the latest value is kept;
	 * revertToPrevious reads it back to find the file to delete.
	 */
	public void writeLatestUpdateVersionToFile(String theFileName) throws IOException {
		Path path = getPathTxtFileLatestFileChange();
		Files.write(path, theFileName.getBytes());
	}

	public void writeAtualizouFile(String newVersionFileName) throws IOException {
		Path path = Paths.get(appRootDir + sep() + "tmp" + sep() + "atualizou.txt");
		Files.write(path, newVersionFileName.getBytes());
	}

	/**
	 * revertToPrevious builds tmp/4gym-<this value>.jar from it, the copy that
	 * changeFilesForNewVersion saved.
	 */
	public void writeLatestUpdateVersionOfPreviousToFile(String theFileName) throws IOException {
		Path path = getPathTxtFileLatestOfPreviousFileChange();
		Files.write(path, theFileName.getBytes());
	}

	public String readLatestUpdateVersionOfPrevious() throws IOException{
		return readFile(getPathTxtFileLatestOfPreviousFileChange());
	}

	
	public String readLatestUpdateVersion() throws IOException{
		
		return readFile(getPathTxtFileLatestFileChange());
	}

	private Path getPathTxtFileLatestFileChange(){
		return Paths.get(appRootDir + sep()+"tmp"+sep()+"latest-file-change-to-version.txt");
	}

	private Path getPathTxtFileLatestOfPreviousFileChange(){
		return Paths.get(appRootDir + sep()+ "tmp" + sep()+ "latest-file-change-of-previous.txt");
	}

	private String readFile(Path path) throws IOException {
		return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
	}


	/**
	 * The JRE check is on the bin directory itself; either failure is an IllegalStateException
	 * that carries the missing path.
	 */
	public void checkFiles(){
		File jre = new File(jreAbsolutePath);
		if(!fileExists(jre)){
			throw new IllegalStateException("Diretório JRE não encontrado em " + jreAbsolutePath + "\nVerifique a instalação");
		}
		File app = new File(appJarAbsolutePath);
		if(!fileExists(app)){
			throw new IllegalStateException("Arquivo jar do 4GYM não encontrado em " + appJarAbsolutePath);
		}
	}
	
	private boolean fileExists(File f){
		return f.exists();
	}
	
	/**
	 * Starts the application jar with the bundled JRE and exits this process.
	 * 
	 * @throws Exception
	 */
	public void spawnJar() throws Exception{
		// Expects the Windows layout of the bundled JRE; ProcessBuilder runs no shell, so "&"
		// reaches the application as a plain argument.
		String javaBin = jreAbsolutePath + File.separator + "javaw.exe";
		ArrayList<String> cmd = new ArrayList<String>();
		cmd.add(javaBin); 
		cmd.add("-jar"); 
		cmd.add(appJarAbsolutePath);
        cmd.add("&");
		ProcessBuilder builder  = new ProcessBuilder(cmd);
		builder.start();
		// The pause gives the child time to start before System.exit ends this JVM; exit does not
		// return, so callers' later code never runs.
		Thread.sleep(2000);
		System.exit(0);
	}

	private String sep() {
		return  File.separator;
	}


	/**
	 * replace the old 4gym.jar by the new one os 4gym-<new version>
	 * 
	 * In the follow order:
	 * 1. copy 4gym.jar to tmp/4gym-<current version>.jar
	 * 2. copy the new version file over 4gym.jar
	 * 3. record the previous and new versions
	 * 
	 * 
	 * @param newVersionFileName
	 * @throws IOException
	 */
	public void changeFilesForNewVersion(final String newVersionFileName) throws IOException, InterruptedException {
	    LOGGER.info("===== tracing changeFilesForNewVersion BEGIN =====");
		// The latch is released once every copy and write has succeeded, or at once when one fails;
		// the caller blocks in await until then and gets the failure as an IOException.
		final CountDownLatch latch = new CountDownLatch(3);
		// Hands the task's exception back to the waiting thread; the latch makes that write
		// visible once await returns.
		final Exception[] failure = new Exception[1];
		TimerTask task = new TimerTask() {
			  @Override
			  public void run() {
			    try{
	      			LOGGER.info("=========================================================");
	      			LOGGER.info("===== tracing changeFilesForNewVersion begin timer task");
						// Example: version.txt holds 1.2.0 and the name is 4gym-1.3.0.jar, so
						// bin/4gym.jar goes to tmp/4gym-1.2.0.jar and tmp/4gym-1.3.0.jar replaces
						// it.
						String currVersion = checkLatestVersion();
						Path previousPath = Paths.get(appRootDir + "tmp"+sep()+"4gym-" + currVersion + ".jar");
						Path fourGymPath  = Paths.get(appRootDir + "bin"+sep()+"4gym.jar");
						Path newVersionPath = Paths.get(appRootDir + "tmp"+sep()+newVersionFileName);
						
						Files.copy( fourGymPath, previousPath, StandardCopyOption.REPLACE_EXISTING);
						Files.copy(newVersionPath, fourGymPath, StandardCopyOption.REPLACE_EXISTING);
						
						// Runs only after both copies succeed, so a failed copy leaves the old
						// records intact; version.txt is not changed here.
						writeLatestUpdateVersionOfPreviousToFile(currVersion);
						writeLatestUpdateVersionToFile(newVersionFileName);
						writeAtualizouFile(newVersionFileName);
						latch.countDown(); 
						latch.countDown(); 
						latch.countDown(); 
			    }catch(Exception e){
						MyLogger.error("Error changeFilesForNewVersion", e);
						failure[0] = e;
						while (latch.getCount() > 0) latch.countDown();
			    }
	        LOGGER.info("===== tracing changeFilesForNewVersion end timer task");
	        LOGGER.info("=========================================================");
			  }
			};
		
		
		Timer timer = new Timer();
		// Runs the task once, on the timer's own thread, after 3000 ms, while this thread blocks
		// in await.
		timer.schedule(task, 3000);
		latch.await();
		if (failure[0] != null) throw new IOException("Error changeFilesForNewVersion", failure[0]);
	    LOGGER.info("===== tracing changeFilesForNewVersion END =====");
	}

	/**
	 * Returns the name of a 4gym-<version> file in tmp newer than the current version, or null.
	 * 
	 * @return
	 * @throws IOException 
	 */
	public String hasNewVersion() throws IOException {
		// Stays null when no candidate is newer than the current version.
		String returnValue = null;
		List<String> names = collectFilesInNewVersionsDir();
		String currentVer = checkLatestVersion();


		log("current version = " + currentVer);
		log("available candidates = " + names);

		// Versions are compared number by number, e.g. "1.2.10" is older than "1.3.0".
		ModuleDescriptor.Version currVer = ModuleDescriptor.Version.parse(currentVer);
		log("current version currVer = " + currVer);

		// Each newer candidate overwrites returnValue, so with several candidates the last one in
		// listing order is returned.
		for(String s : names){
			if(s.startsWith("4gym")){
				// Strips the last extension before splitting, e.g. "4gym-1.3.0.jar" gives ["4gym",
				// "1.3.0"]; "4gym-rolledback.jar" fails to parse and "4gym.jar" has no spl[1], and
				// both are logged and skipped.
				String fileNameWithOutExt = s.replaceFirst("[.][^.]+$", "");        
				String[] spl = fileNameWithOutExt.split("-");
				//4gym-<versão>: the version is spl[1]
				ModuleDescriptor.Version itVer = null;
				try {
					itVer = ModuleDescriptor.Version.parse(spl[1]);
					// The comparison is strictly greater, so a candidate equal to the current
					// version is not treated as an update.
					if(itVer.compareTo(currVer) > 0){
						log("============ DEVE ATUALIZAR SIM, VERS IN FILE = " + itVer  + ", CURRENT VERS = " + currVer);
						returnValue = s;
					}
				} catch (Exception e) {
					MyLogger.error(e.getMessage(), e);
					System.err.println(e.getMessage());
					e.printStackTrace();
				}
			}
		}
		return returnValue;
	}

	private List<String> collectFilesInNewVersionsDir() {
		List<String> arr = new ArrayList<String>();
		File folder = new File(appRootDir + sep() + "tmp");
		
		// listFiles returns null when tmp is missing or cannot be read, which yields an empty
		// list; subdirectories are not collected.
		File[] listOfFiles = folder.listFiles(); 
		if (listOfFiles == null) return arr;
		for (int i = 0; i < listOfFiles.length; i++) {
			if (listOfFiles[i].isFile()) {
				arr.add(listOfFiles[i].getName());
			} else if (listOfFiles[i].isDirectory()) {
				
			}
		}
		return arr;
	}

	

	
	
}
