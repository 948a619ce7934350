/*
 * Stand-in for the turnstile maker's native SDK "gymcoreapi", which LorviRel_Wrapper loads through
 * JNA (ILorviRel_Wrapper). It is not the maker's SDK and does not speak the real turnstile's
 * protocol: it builds and reads a small frame of its own so that the driver runs against a peer on
 * loopback. A frame is START, the command's code (as in lorvirel.java.pojo.RwType), the arguments,
 * the XOR of the code and the arguments, END. Register, update and print give several frames as
 * hex text, each followed by '#': LorviRel_Wrapper turns every piece into a packet, and UDPManagerOut
 * sends them all. The readers report the command as its index in RwType.
 */
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define START 0x02
#define END 0x03
#define SUCESSO 0
#define ERRO_TRATAR_PCT_RESP 1
#define ERRO_TAM_PCT_INV 13
#define ERRO_PAR_CPF_INV 16
#define ERRO_PAR_ULT_EVENTO_INV 21
#define TAM_EVENTO 16
#define TAM_TEMPLATE 801

static const int CODES[] = {0x05, 0x70, 0x77, 0x50, 0xA0, 0xF0, 0x82, 0x51, 0xF6, 0x79, 0xF3};

static int frame(unsigned char *out, int code, const unsigned char *args, int n) {
    unsigned char sum = code;
    out[0] = START;
    out[1] = code;
    for (int i = 0; i < n; i++) {
        out[2 + i] = args[i];
        sum ^= args[i];
    }
    out[2 + n] = sum;
    out[3 + n] = END;
    return n + 4;
}

static int command_index(int code) {
    for (int i = 0; i < (int) (sizeof CODES / sizeof CODES[0]); i++)
        if (CODES[i] == code) return i;
    return -1;
}

/* An 11-digit CPF as the five bytes, high first, that LorviRel_Wrapper.getCpf reads back. */
static int cpf_bytes(const char *cpf, unsigned char *out) {
    if (cpf == NULL || strlen(cpf) != 11 || strspn(cpf, "0123456789") != 11) return ERRO_PAR_CPF_INV;
    unsigned long long v = strtoull(cpf, NULL, 10);
    for (int i = 4; i >= 0; i--, v >>= 8) out[i] = v & 0xFF;
    return SUCESSO;
}

/* Appends a frame as hex text followed by '#' to text. */
static int append_hex(char *text, int capacity, int code, const unsigned char *args, int n) {
    unsigned char f[n + 4];
    int len = frame(f, code, args, n), used = strlen(text);
    if (used + 2 * len + 2 > capacity) return ERRO_TAM_PCT_INV;
    for (int i = 0; i < len; i++) used += sprintf(text + used, "%02X", f[i]);
    strcpy(text + used, "#");
    return SUCESSO;
}

static int fixed(int code, const unsigned char *args, int n, unsigned char *pacote, int *tamPacote) {
    *tamPacote = frame(pacote, code, args, n);
    return SUCESSO;
}

void BRTMensagemErro(char *mensagem, int tamanho, int erro) {
    snprintf(mensagem, tamanho, "Erro %d", erro);
}

int RWConfigurarCatraca(char modoAcesso, char impressao, char sentidoPassagem, unsigned char *pacote, int *tamPacote) {
    unsigned char args[] = {modoAcesso, impressao, sentidoPassagem};
    return fixed(0x50, args, 3, pacote, tamPacote);
}

int RWLiberarAcesso(unsigned char *pacote, int *tamPacote) { return fixed(0xF6, NULL, 0, pacote, tamPacote); }

int RWResetCatraca(unsigned char *pacote, int *tamPacote) { return fixed(0xF3, NULL, 0, pacote, tamPacote); }

int RWSolicitarCapturaDigital(unsigned char *pacote, int *tamPacote) { return fixed(0x77, NULL, 0, pacote, tamPacote); }

int RWConfigurarHorario(unsigned char *pacote, int *tamPacote) {
    time_t now = time(NULL);
    struct tm *t = localtime(&now);
    unsigned char args[] = {t->tm_mday, t->tm_mon + 1, t->tm_year - 100, t->tm_hour, t->tm_min, t->tm_sec, t->tm_wday};
    return fixed(0xA0, args, 7, pacote, tamPacote);
}

int RWSolicitarLeituraEventos(int ultimoEvento, unsigned char *pacote, int *tamPacote) {
    unsigned char args[] = {ultimoEvento >> 8, ultimoEvento};
    return fixed(0xF0, args, 2, pacote, tamPacote);
}

int RWExcluirUsuario(const char *cpf, unsigned char *pacote, int *tamPacote) {
    unsigned char args[5];
    int ret = cpf_bytes(cpf, args);
    return ret != SUCESSO ? ret : fixed(0x82, args, 5, pacote, tamPacote);
}

/* One frame with the CPF, id and the text fields, then one frame for each '#' piece of digital. */
static int usuario(const char *nome, const char *cpf, const char *cartao, int idUsuario, const char *faixas,
                   const char *periodo, int qtdeDias, const char *digital, char *pacote, int *tamPacote) {
    int capacity = *tamPacote, textLen = strlen(nome) + strlen(cartao) + strlen(faixas) + strlen(periodo) + 16;
    unsigned char args[9 + textLen];
    int ret = cpf_bytes(cpf, args);
    if (ret != SUCESSO) return ret;
    for (int i = 0; i < 4; i++) args[5 + i] = idUsuario >> (24 - 8 * i);
    int n = 9 + sprintf((char *) args + 9, "%s$%s$%s$%s$%d", nome, cartao, faixas, periodo, qtdeDias);
    pacote[0] = '\0';
    ret = append_hex(pacote, capacity, 0x70, args, n);
    if (digital != NULL) {
        char copia[strlen(digital) + 1];
        strcpy(copia, digital);
        for (char *peca = strtok(copia, "#"); peca != NULL && ret == SUCESSO; peca = strtok(NULL, "#")) {
            unsigned char dig[5 + strlen(peca)];
            memcpy(dig, args, 5);
            memcpy(dig + 5, peca, strlen(peca));
            ret = append_hex(pacote, capacity, 0x79, dig, 5 + strlen(peca));
        }
    }
    *tamPacote = strlen(pacote);
    return ret;
}

int RWCadastrarUsuario(const char *nome, const char *cpf, const char *cartaoProximidade, int idUsuario,
                       const char *faixas, const char *periodo, int qtdeDias, const char *digitalUsuario,
                       char *pacote, int *tamPacote) {
    return usuario(nome, cpf, cartaoProximidade, idUsuario, faixas, periodo, qtdeDias, digitalUsuario, pacote, tamPacote);
}

int RWAtualizarUsuario(const char *nome, const char *cpf, const char *cartaoProximidade, int idUsuario,
                       const char *faixas, const char *periodo, int qtdeDias, char *pacote, int *tamPacote) {
    return usuario(nome, cpf, cartaoProximidade, idUsuario, faixas, periodo, qtdeDias, NULL, pacote, tamPacote);
}

/* One frame for each line of the text, a line ending at a newline or after colunas characters. */
int RWImprimir(const char *impressao, int colunas, char *pacote, int *tamPacote) {
    int capacity = *tamPacote, ret = SUCESSO;
    pacote[0] = '\0';
    for (const char *p = impressao; *p != '\0' && ret == SUCESSO;) {
        int n = strcspn(p, "\n");
        if (n > colunas) n = colunas;
        ret = append_hex(pacote, capacity, 0x51, (const unsigned char *) p, n);
        p += n;
        if (*p == '\n') p++;
    }
    *tamPacote = strlen(pacote);
    return ret;
}

int RWTratarResposta(const unsigned char *pacote, int tamanho, int *ack, int *comando, int *status) {
    if (tamanho < 4 || pacote[0] != START || pacote[tamanho - 1] != END) return ERRO_TRATAR_PCT_RESP;
    unsigned char sum = 0;
    for (int i = 1; i < tamanho - 2; i++) sum ^= pacote[i];
    if (sum != pacote[tamanho - 2]) return ERRO_TRATAR_PCT_RESP;
    const unsigned char *dados = pacote + 1;
    int n = tamanho - 3;
    *ack = dados[0] == CODES[0];
    if (*ack) {
        dados++;
        n--;
    }
    *comando = n > 0 ? command_index(dados[0]) : -1;
    *status = n > 1 ? dados[1] : 0;
    return SUCESSO;
}

/* An event frame: its count, then TAM_EVENTO bytes an event: position (2), CPF (5), day, month,
 * year since 2000, hour, minute, second, occurrence, direction, done. */
int RWTratarQtdEvento(const unsigned char *pacote, int *qtdEvento) {
    if (pacote[1] != 0xF0) return ERRO_TRATAR_PCT_RESP;
    *qtdEvento = pacote[2];
    return SUCESSO;
}

int RWTratarEventoRecebido(const unsigned char *pacote, int posicao, int *posEvento, unsigned char *cpf, int *dia,
                           int *mes, int *ano, int *hora, int *minuto, int *segundo, int *ocorrencia, int *sentido,
                           int *realizado) {
    if (pacote[1] != 0xF0) return ERRO_TRATAR_PCT_RESP;
    if (posicao < 0 || posicao >= pacote[2]) return ERRO_PAR_ULT_EVENTO_INV;
    const unsigned char *e = pacote + 3 + posicao * TAM_EVENTO;
    *posEvento = e[0] << 8 | e[1];
    memcpy(cpf, e + 2, 5);
    *dia = e[7];
    *mes = e[8];
    *ano = 2000 + e[9];
    *hora = e[10];
    *minuto = e[11];
    *segundo = e[12];
    *ocorrencia = e[13];
    *sentido = e[14];
    *realizado = e[15];
    return SUCESSO;
}

/* The answer to an event frame names the position of its last event. */
int RWTratarEventoResposta(const unsigned char *pacote, int tamanho, unsigned char *resposta) {
    if (tamanho < 5 || pacote[1] != 0xF0 || pacote[2] == 0 || tamanho < 5 + pacote[2] * TAM_EVENTO)
        return ERRO_TRATAR_PCT_RESP;
    const unsigned char *ultimo = pacote + 3 + (pacote[2] - 1) * TAM_EVENTO;
    frame(resposta, 0xF0, ultimo, 2);
    return SUCESSO;
}

/* A fingerprint frame carries its two templates as text, "template1$template2". The caller's array
 * has no terminator: the text ends at the first END whose preceding byte is the XOR of the bytes
 * from the code up to it, and nothing past that END is read. */
int RWTratarTemplate(const unsigned char *pacote, char *template1, char *template2) {
    if (pacote[1] != 0x79) return ERRO_TRATAR_PCT_RESP;
    unsigned char sum = pacote[1];
    int fim = 2;
    while (!(pacote[fim] == sum && pacote[fim + 1] == END)) {
        if (fim > 2 + 2 * TAM_TEMPLATE) return ERRO_TRATAR_PCT_RESP;
        sum ^= pacote[fim++];
    }
    const char *texto = (const char *) pacote + 2, *dolar = memchr(texto, '$', fim - 2);
    int n1 = dolar != NULL ? dolar - texto : fim - 2;
    snprintf(template1, TAM_TEMPLATE + 1, "%.*s", n1, texto);
    snprintf(template2, TAM_TEMPLATE + 1, "%.*s", dolar != NULL ? fim - 3 - n1 : 0, dolar != NULL ? dolar + 1 : "");
    return SUCESSO;
}

/* A print request: the CPF (5 bytes) and the direction. */
int RWTratarPedidoImpressao(const unsigned char *pacote, unsigned char *cpf, int *sentido) {
    if (pacote[1] != 0x51) return ERRO_TRATAR_PCT_RESP;
    memcpy(cpf, pacote + 2, 5);
    *sentido = pacote[7];
    return SUCESSO;
}
