/*
 * Declares the native entry points of the TelleviaFramework library for JNA, which maps each Java
 * method to the exported C function of the same name. Java strings go in as C strings, and each
 * call gives back an int status code. Answers come back through Pointer buffers, such as those
 * that TelleviaUtilitario.getMemory allocates and swapPointer copies out.
 */
package br.com.tellevia.jna;

import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;

/**
 * JNA binding of the native printer framework library TelleviaFramework. Each call returns its
 * status code; the Pointer arguments are buffers that the framework fills with a C string.
 */
public interface TelleviaFrameworkNative extends Library {

	/**
	 * The library is loaded once, when the interface is first initialised. If JNA can't find it on
	 * its search path, that initialisation fails with an UnsatisfiedLinkError.
	 */
	TelleviaFrameworkNative INSTANCE = Native.load("TelleviaFramework", TelleviaFrameworkNative.class);

	/**
	 * The length goes to the native side as its own argument, and JNA does not tie it to the
	 * length of pszBytes.
	 */
	int comEnviarDados_Tellevia(String pszBytes, int iLenBytes);

	int comReceberDados_Tellevia(Pointer pszBufferEntrada);

	int eAbrirSerial_Tellevia(String pszPorta, String pszVelocidade);

	int eAguardarRecepcao_Tellevia();

	int eAuditar_Tellevia(String cAuditoria, int iFlag);

	int eCancelaComunicacao_Tellevia();

	int eDefinirModoRegistro_Tellevia(int iTipo);

	int eDefinirProduto_Tellevia(String pszProduto);

	int eEncurtarUrl_Tellevia(String pszUrl, Pointer pszShortUrlRet);

	int eFecharSerial_Tellevia();

	int eRegistry_Carregar_Tellevia();

	int eRegistry_Gravar_Tellevia();

	int eRetornarPathDLL_Tellevia(Pointer pszPathDLL);

	int eVerificarVersaoDLL_Tellevia(Pointer pszRet);

	int eXML_AlterarValor_Tellevia(String szTag, String szValor);

	int eXML_CarregarArquivo_Tellevia();

	int eXML_CriarArquivo_Tellevia();

	int eXML_RetornarValor_Tellevia(String szTag, Pointer szValorXML);

	int rReceberDados_Tellevia(Pointer pszBufferEntrada);

	int regAlteraValorChave_TelleviaFramework(String pszProduto, String pszChave, String pszValor);

	int regAlterarValor_Tellevia(String pszPathChave, String pszValor);

	int regGeral_GERAL_Tellevia(String pszChave, String pszValor);

	int regGeral_START_Tellevia(String pszChave, String pszValor);

	int regLogin_Tellevia(String pszPDV);

	int regRetornaValorChave_TelleviaFramework(String pszProduto, String pszChave, Pointer pszValor);

	int tCarregarChaveRSA_Arquivo_Tellevia(String szCaminhoArquivo);

	int tCarregarChaveRSA_Tellevia(String n, String e, String d, String p, String q, String dp, String dq, String qp);

	int tEnviarDados_Tellevia(String pszBytes, int iTamBytes);

	int iSelecionarImpressao_DS2000_TelleviaFramework(String szDestino);
}
