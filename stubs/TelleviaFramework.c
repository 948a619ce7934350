/*
 * Stand-in for the native printer framework "TelleviaFramework", which br.com.tellevia.jna.UTIL
 * calls through TelleviaFrameworkNative. It is not the maker's framework and drives no printer:
 * the registry and XML setters keep their values in memory for the getters, what the send calls
 * get the receive calls give back, the version and path calls write a text, and the rest answer
 * success (1). Answers are written into buffers of TelleviaUtilitario.TAMANHO_MEMORIA bytes.
 */
#define _GNU_SOURCE
#include <dlfcn.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SUCESSO 1
#define FALHA 0
#define TAMANHO_MEMORIA 4096
#define MAX_VALORES 256

static char *chaves[MAX_VALORES], *valores[MAX_VALORES];
static int quantidade;
static char dados[TAMANHO_MEMORIA];

static int guardar(const char *secao, const char *chave, const char *valor) {
    char nome[strlen(secao) + strlen(chave) + 2];
    sprintf(nome, "%s\\%s", secao, chave);
    int i = 0;
    while (i < quantidade && strcmp(chaves[i], nome) != 0) i++;
    if (i == MAX_VALORES) return FALHA;
    if (i == quantidade) chaves[quantidade++] = strdup(nome);
    else free(valores[i]);
    valores[i] = strdup(valor);
    return SUCESSO;
}

static int buscar(const char *secao, const char *chave, char *saida) {
    char nome[strlen(secao) + strlen(chave) + 2];
    sprintf(nome, "%s\\%s", secao, chave);
    for (int i = 0; i < quantidade; i++)
        if (strcmp(chaves[i], nome) == 0) {
            snprintf(saida, TAMANHO_MEMORIA, "%s", valores[i]);
            return SUCESSO;
        }
    return FALHA;
}

static int escrever(char *saida, const char *texto) {
    snprintf(saida, TAMANHO_MEMORIA, "%s", texto);
    return SUCESSO;
}

int regAlteraValorChave_TelleviaFramework(const char *produto, const char *chave, const char *valor) {
    return guardar(produto, chave, valor);
}

int regRetornaValorChave_TelleviaFramework(const char *produto, const char *chave, char *valor) {
    return buscar(produto, chave, valor);
}

int regAlterarValor_Tellevia(const char *pathChave, const char *valor) {
    const char *barra = strrchr(pathChave, '\\');
    if (barra == NULL) return guardar("", pathChave, valor);
    char secao[barra - pathChave + 1];
    snprintf(secao, sizeof secao, "%s", pathChave);
    return guardar(secao, barra + 1, valor);
}

int regGeral_GERAL_Tellevia(const char *chave, const char *valor) { return guardar("GERAL", chave, valor); }

int regGeral_START_Tellevia(const char *chave, const char *valor) { return guardar("START", chave, valor); }

int eXML_AlterarValor_Tellevia(const char *tag, const char *valor) { return guardar("XML", tag, valor); }

int eXML_RetornarValor_Tellevia(const char *tag, char *valor) { return buscar("XML", tag, valor); }

static int enviar(const char *bytes, int tamanho) {
    snprintf(dados, sizeof dados, "%.*s", tamanho, bytes);
    return SUCESSO;
}

int comEnviarDados_Tellevia(const char *bytes, int tamanho) { return enviar(bytes, tamanho); }

int tEnviarDados_Tellevia(const char *bytes, int tamanho) { return enviar(bytes, tamanho); }

int comReceberDados_Tellevia(char *buffer) { return escrever(buffer, dados); }

int rReceberDados_Tellevia(char *buffer) { return escrever(buffer, dados); }

int eVerificarVersaoDLL_Tellevia(char *ret) { return escrever(ret, "TelleviaFramework stand-in 1.0"); }

int eRetornarPathDLL_Tellevia(char *path) {
    Dl_info info;
    return dladdr((void *) eRetornarPathDLL_Tellevia, &info) ? escrever(path, info.dli_fname) : FALHA;
}

/* No shortening service here: the URL comes back as it was given. */
int eEncurtarUrl_Tellevia(const char *url, char *shortUrl) { return escrever(shortUrl, url); }

int eAbrirSerial_Tellevia(const char *porta, const char *velocidade) { return SUCESSO; }
int eAguardarRecepcao_Tellevia(void) { return SUCESSO; }
int eAuditar_Tellevia(const char *auditoria, int flag) { return SUCESSO; }
int eCancelaComunicacao_Tellevia(void) { return SUCESSO; }
int eDefinirModoRegistro_Tellevia(int tipo) { return SUCESSO; }
int eDefinirProduto_Tellevia(const char *produto) { return SUCESSO; }
int eFecharSerial_Tellevia(void) { return SUCESSO; }
int eRegistry_Carregar_Tellevia(void) { return SUCESSO; }
int eRegistry_Gravar_Tellevia(void) { return SUCESSO; }
int eXML_CarregarArquivo_Tellevia(void) { return SUCESSO; }
int eXML_CriarArquivo_Tellevia(void) { return SUCESSO; }
int regLogin_Tellevia(const char *pdv) { return SUCESSO; }
int tCarregarChaveRSA_Arquivo_Tellevia(const char *caminho) { return SUCESSO; }
int tCarregarChaveRSA_Tellevia(const char *n, const char *e, const char *d, const char *p, const char *q,
                               const char *dp, const char *dq, const char *qp) { return SUCESSO; }
int iSelecionarImpressao_DS2000_TelleviaFramework(const char *destino) { return SUCESSO; }
