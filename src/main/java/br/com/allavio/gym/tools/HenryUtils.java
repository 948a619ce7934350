package br.com.allavio.gym.tools;

public class HenryUtils
{
    
    public static String hex = "0123456789ABCDEF";
    public static String almostAscii = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}";
    
    /**
     * Valid means 1 to 8 characters; null and empty are rejected.
     */
    public static boolean senhaValida(String senha)
    {
        return !(senha == null || senha.equals("") || senha.length() <= 0 || senha.length() > 8);
    }
    
    /**
     * Wraps the command in a frame built by textFormat; comando must not be null.
     */
    public static char[] processarComando(String comando)
    {
        char[] data = comando.toCharArray();
        String str = textFormat(data);
        return str.toCharArray();
    }
    
    /**
     * Formato Hexadecimal - recebe uma String e converte cada caracter para hex
     * @param str Dado para ser convertido em hex.
     * @return Retorna uma string com os dados em hex.
     */
    public static String stringHexFormat(String str)
    {
        String aux = "";
        String temp = "";
        for(char ch : str.toCharArray())
        {
            // Chars above 0xFF give more than two hex digits; only single digits get a leading
            // zero, so 'A' (0x41) gives "41 ".
            temp += Integer.toHexString(ch).toUpperCase();
            if(temp.length() == 1)
            {
                aux += "0" + temp + " ";
            }
            else
            {
                aux += temp + " ";
            }
            temp = new String();
        }
        return aux;
    }
    
    /**
     * Formato de texto que sera enviado/recebido.
     *
     * @param data Dados a serem convertidos
     * @return retorna uma string formatada
     */
    
    public static String textFormat(char[] data)
    {
        System.out.println(">>>> data.length = " + data.length);
        //Tratamento das informaçãoes
        String aux = "";
        String aux2 = "";
        String str = "";
        char[] BYTE_TAM =
        {
            '\0', '\0'
        };
        //0-65535
        char BYTE_INIT = (char) Integer.valueOf("2", 16).intValue();
        char BYTE_END = (char) Integer.valueOf("3", 16).intValue();
        BYTE_TAM[0] = generateLengthChar1(data.length);
        BYTE_TAM[1] = generateLengthChar2(data.length);
        aux2 += BYTE_INIT;
        aux2 += BYTE_TAM[0];
        aux2 += BYTE_TAM[1];
        for(char chr : data)
        {
            str += chr;
        }
        aux = aux2 + str;
        // The checksum starts at the low length byte, so it covers the length bytes and data but
        // not 0x02.
        char BYTE_CKSUM = aux.charAt(1);
        for(int i = 2; i < aux.length(); i++)
        {
            BYTE_CKSUM ^= aux.charAt(i);
        }
        aux = (aux + BYTE_CKSUM);
        aux = (aux + BYTE_END);
        return aux;
    }//textFormat
    
    public static char generateLengthChar1(int length)
    {
        // Low byte of the length; lengths above 65535 lose their high bits in the two length
        // bytes.
        int h1 = length % 256;
        String h1Str = Integer.toHexString(h1);
        if(h1Str.length() == 1)
        {
            h1Str = '0' + h1Str;
        }
        return (char) Integer.valueOf(h1Str, 16).intValue();
    }
    
    public static char generateLengthChar2(int length)
    {
        // Lengths of 65536 or more give a value above one byte.
        int h16 = length / 256;
        String h16Str = Integer.toHexString(h16);
        if(h16Str.length() == 1)
        {
            h16Str = '0' + h16Str;
        }
        return (char) Integer.valueOf(h16Str, 16).intValue();
    }
    
}
