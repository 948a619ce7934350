/*
 * Exposes the framework's native entry points as static methods, so callers never touch the JNA
 * binding directly. Methods that only pass input forward their arguments as given. Methods that
 * return text take a char array from the caller and give the native function a pointer from the
 * shared TelleviaUtilitario helper. They pass that pointer and the array on to swapPointer only
 * when the status code is an accepted one. The binding and the helper are each a single static
 * instance shared by every method.
 */
package br.com.tellevia.jna;

import com.sun.jna.Pointer;

/**
 * Static facade over the native Tellevia framework: each method forwards to the matching native
 * function and returns its status code unchanged.
 */
public class UTIL {

	private static TelleviaFrameworkNative dfw = TelleviaFrameworkNative.INSTANCE;

	/**
	 * One helper serves the whole class: each output-returning method asks it for the pointer
	 * given to the native call, and later gives it the caller's array with that pointer.
	 */
	private static TelleviaUtilitario darUtil = new TelleviaUtilitario();

	public static int comEnviarDados(String pszBytes, int iLenBytes) {
		int iRetorno = dfw.comEnviarDados_Tellevia(pszBytes, iLenBytes);
		return iRetorno;
	}

	public static int comReceberDados(char[] pszBufferEntrada) {
		Pointer pValor1 = darUtil.getMemory();
		int iRetorno = dfw.comReceberDados_Tellevia(pValor1);
		// The array goes on to swapPointer for status 1 and also for -12, -50, -51 and -52. Any
		// other code, such as 0, returns without this method touching the caller's array.
		if (iRetorno == 1 || iRetorno == -12 || iRetorno == -50 || iRetorno == -51 || iRetorno == -52) {
			darUtil.swapPointer(pszBufferEntrada, pValor1);
		}
		return iRetorno;
	}

	public static int eAbrirSerial(String pszPorta, String pszVelocidade) {
		int iRetorno = dfw.eAbrirSerial_Tellevia(pszPorta, pszVelocidade);
		return iRetorno;
	}

	public static int eAguardarRecepcao() {
		int iRetorno = dfw.eAguardarRecepcao_Tellevia();
		return iRetorno;
	}

	public static int eAuditar(String cAuditoria, int iFlag) {
		int iRetorno = dfw.eAuditar_Tellevia(cAuditoria, iFlag);
		return iRetorno;
	}

	public static int eCancelaComunicacao() {
		int iRetorno = dfw.eCancelaComunicacao_Tellevia();
		return iRetorno;
	}

	public static int eDefinirModoRegistro(int iTipo) {
		int iRetorno = dfw.eDefinirModoRegistro_Tellevia(iTipo);
		return iRetorno;
	}

	public static int eDefinirProduto(String pszProduto) {
		int iRetorno = dfw.eDefinirProduto_Tellevia(pszProduto);
		return iRetorno;
	}

	public static int eEncurtarUrl(String pszUrl, char[] pszShortUrlRet) {
		Pointer pValor1 = darUtil.getMemory();
		int iRetorno = dfw.eEncurtarUrl_Tellevia(pszUrl, pValor1);
		// Unlike comReceberDados, only status 1 passes the result on; any other code, even -12,
		// leaves pszShortUrlRet as it was.
		if (iRetorno == 1) {
			darUtil.swapPointer(pszShortUrlRet, pValor1);
		}
		return iRetorno;
	}

	public static int eFecharSerial() {
		int iRetorno = dfw.eFecharSerial_Tellevia();
		return iRetorno;
	}

	public static int eRegistry_Carregar() {
		int iRetorno = dfw.eRegistry_Carregar_Tellevia();
		return iRetorno;
	}

	public static int eRegistry_Gravar() {
		int iRetorno = dfw.eRegistry_Gravar_Tellevia();
		return iRetorno;
	}

	public static int eRetornarPathDLL(char[] pszPathDLL) {
		Pointer pValor1 = darUtil.getMemory();
		int iRetorno = dfw.eRetornarPathDLL_Tellevia(pValor1);
		// Only status 1 hands the path on to the caller's array.
		if (iRetorno == 1) {
			darUtil.swapPointer(pszPathDLL, pValor1);
		}
		return iRetorno;
	}

	public static int eVerificarVersaoDLL(char[] pszRet) {
		Pointer pValor1 = darUtil.getMemory();
		int iRetorno = dfw.eVerificarVersaoDLL_Tellevia(pValor1);
		// This uses the same five accepted codes as comReceberDados, so the caller's array is
		// passed on even for some non-1 results.
		if (iRetorno == 1 || iRetorno == -12 || iRetorno == -50 || iRetorno == -51 || iRetorno == -52) {
			darUtil.swapPointer(pszRet, pValor1);
		}
		return iRetorno;
	}

	public static int eXML_AlterarValor(String szTag, String szValor) {
		int iRetorno = dfw.eXML_AlterarValor_Tellevia(szTag, szValor);
		return iRetorno;
	}

	public static int eXML_CarregarArquivo() {
		int iRetorno = dfw.eXML_CarregarArquivo_Tellevia();
		return iRetorno;
	}

	public static int eXML_CriarArquivo() {
		int iRetorno = dfw.eXML_CriarArquivo_Tellevia();
		return iRetorno;
	}

	public static int eXML_RetornarValor(String szTag, char[] szValorXML) {
		Pointer pValor1 = darUtil.getMemory();
		int iRetorno = dfw.eXML_RetornarValor_Tellevia(szTag, pValor1);
		// The same five accepted codes apply here, so a caller must check iRetorno before trusting
		// szValorXML.
		if (iRetorno == 1 || iRetorno == -12 || iRetorno == -50 || iRetorno == -51 || iRetorno == -52) {
			darUtil.swapPointer(szValorXML, pValor1);
		}
		return iRetorno;
	}

	public static int rReceberDados(char[] pszBufferEntrada) {
		Pointer pValor1 = darUtil.getMemory();
		int iRetorno = dfw.rReceberDados_Tellevia(pValor1);
		// This uses the same acceptance rule as comReceberDados, with codes 1, -12, -50, -51 and
		// -52.
		if (iRetorno == 1 || iRetorno == -12 || iRetorno == -50 || iRetorno == -51 || iRetorno == -52) {
			darUtil.swapPointer(pszBufferEntrada, pValor1);
		}
		return iRetorno;
	}

	public static int regAlteraValorChave(String pszProduto, String pszChave,
			String pszValor) {
		// This forwards to the native entry with the _TelleviaFramework suffix rather than
		// _Tellevia, as regRetornaValorChave also does.
		int iRetorno = dfw.regAlteraValorChave_TelleviaFramework(pszProduto, pszChave, pszValor);
		return iRetorno;
	}

	public static int regAlterarValor(String pszPathChave, String pszValor) {
		int iRetorno = dfw.regAlterarValor_Tellevia(pszPathChave, pszValor);
		return iRetorno;
	}

	public static int regGeral_GERAL(String pszChave, String pszValor) {
		int iRetorno = dfw.regGeral_GERAL_Tellevia(pszChave, pszValor);
		return iRetorno;
	}

	public static int regGeral_START(String pszChave, String pszValor) {
		int iRetorno = dfw.regGeral_START_Tellevia(pszChave, pszValor);
		return iRetorno;
	}

	public static int regLogin(String pszPDV) {
		int iRetorno = dfw.regLogin_Tellevia(pszPDV);
		return iRetorno;
	}

	public static int regRetornaValorChave(String pszProduto, String pszChave,
			char[] pszValor) {
		Pointer pValor1 = darUtil.getMemory();
		int iRetorno = dfw.regRetornaValorChave_TelleviaFramework(pszProduto, pszChave, pValor1);
		// Only status 1 passes the value on here, which is narrower than the five-code rule used
		// for the XML and receive calls.
		if (iRetorno == 1) {
			darUtil.swapPointer(pszValor, pValor1);
		}
		return iRetorno;
	}

	public static int tCarregarChaveRSA_Arquivo(String szCaminhoArquivo) {
		int iRetorno = dfw.tCarregarChaveRSA_Arquivo_Tellevia(szCaminhoArquivo);
		return iRetorno;
	}

	/**
	 * The eight key parts go to the native function by position, so the argument order here must
	 * match the order of the native parameters exactly.
	 */
	public static int tCarregarChaveRSA(String n, String e,
			String d, String p, String q, String dp,
			String dq, String qp) {
		int iRetorno = dfw.tCarregarChaveRSA_Tellevia(n, e, d, p, q, dp, dq, qp);
		return iRetorno;
	}

	public static int tEnviarDados(String pszBytes, int iTamBytes) {
		int iRetorno = dfw.tEnviarDados_Tellevia(pszBytes, iTamBytes);
		return iRetorno;
	}

	/**
	 * This alias delegates to eVerificarVersaoDLL, so it shares that method's pointer handling and
	 * its five accepted codes.
	 */
	public static int eVerificarVersaoDLL_Tellevia(char[] pszValorRet) {
		return eVerificarVersaoDLL(pszValorRet);
	}
	
	/**
	 * This returns the native status directly and, like the regAlteraValorChave calls, uses a
	 * _TelleviaFramework native entry.
	 */
	public static int iSelecionarImpressao_DS2000(String szDestino) {
		return dfw.iSelecionarImpressao_DS2000_TelleviaFramework(szDestino);
	}

}
