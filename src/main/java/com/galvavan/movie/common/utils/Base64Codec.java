/*
 * Encodes bytes to Base64 text and decodes it back without platform helpers. encode packs each
 * 3-byte group into a 24-bit int and emits four alphabet characters. It appends a space after
 * every 15 groups and pads the tail with '='. decode collects bytes in a ByteArrayOutputStream
 * through decodeInto, which skips whitespace between quartets, maps characters back through
 * decodeChar and stops at padding.
 */
package com.galvavan.movie.common.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * BASE64编码解码类
 */
public class Base64Codec {
    /**
     * The index is the 6-bit value: 0-25 upper case, 26-51 lower case, 52-61 digits, 62 '+' and 63
     * '/'; decodeChar inverts this mapping.
     */
    private static final char[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(final byte[] binaryData) {
        int lengthDataBits = binaryData.length;
        StringBuffer sb = new StringBuffer((lengthDataBits * 3) / 2);

        int dataIndex = 0;
        int lineLength = 0;
        // Handles only whole 3-byte groups; for example "Man" (0x4D616E) splits into the 6-bit
        // values 19, 22, 5 and 46, giving "TWFu". One or two leftover bytes are handled after the
        // loop.
        for (int i = 0; i <= lengthDataBits - 3; i += 3) {
            int buffer = (binaryData[i] & 0xFF) << 16 |
                    (binaryData[i + 1] & 0xFF) << 8 |
                    (binaryData[i + 2] & 0xFF);

            sb.append(ALPHABET[(buffer >> 18) & 0x3F]);
            sb.append(ALPHABET[(buffer >> 12) & 0x3F]);
            sb.append(ALPHABET[(buffer >> 6) & 0x3F]);
            sb.append(ALPHABET[buffer & 0x3F]);

            lineLength++;

            // After every 15 groups (60 characters) a space is appended; decodeInto skips it
            // before reading the next quartet.
            if (lineLength >= 15) {
                sb.append(" ");
                lineLength = 0;
            }
            dataIndex += 3;
        }

        // With two bytes left, "Ma" yields 19, 22 and 4, so "TWE="; one byte "M" gives "TQ==".
        // Empty input matches neither branch and returns an empty string.
        if (dataIndex == lengthDataBits - 2) {
            int buffer = (binaryData[dataIndex] & 0xFF) << 16 |
                    (binaryData[dataIndex + 1] & 0xFF) << 8;

            sb.append(ALPHABET[(buffer >> 18) & 0x3F]);
            sb.append(ALPHABET[(buffer >> 12) & 0x3F]);
            sb.append(ALPHABET[(buffer >> 6) & 0x3F]);
            sb.append("=");

        } else if (dataIndex == lengthDataBits - 1) {
            int buffer = (binaryData[dataIndex] & 0xFF) << 16;

            sb.append(ALPHABET[(buffer >> 18) & 0x3F]);
            sb.append(ALPHABET[(buffer >> 12) & 0x3F]);
            sb.append("==");
        }
        return sb.toString();
    }

    private static int decodeChar(char code) {
        if (code >= 'A' && code <= 'Z') {
            return code - 'A';
        } else if (code >= 'a' && code <= 'z') {
            return code - 'a' + 26;
        } else if (code >= '0' && code <= '9') {
            return code - '0' + 26 + 26;
        } else {
            switch (code) {
                case '+':
                    return 62;
                case '/':
                    return 63;
                case '=':
                    // Padding counts as zero so that a final quartet still decodes; decodeInto
                    // stops writing once it sees the '='.
                    return 0;
                default:
                    throw new RuntimeException("unexpected code: " + code);
            }
        }
    }


    public static byte[] decode(String s) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();


        try {
            decodeInto(s, bos);
        } catch (IOException e) {
            // An IOException from the stream is wrapped unchecked; bad characters already surface
            // as RuntimeException from decodeChar.
            throw new RuntimeException();
        }
        byte[] decodedBytes = bos.toByteArray();
        try {
            bos.close();
        } catch (IOException ex) {
            System.err.println("Error while decoding BASE64: " + ex.toString());
        }
        return decodedBytes;
    }


    private static void decodeInto(String base64Data, OutputStream bos) throws IOException {
        char[] base64Char = new char[base64Data.length()];
        base64Data.getChars(0, base64Char.length, base64Char, 0);

        int i = 0, len = base64Data.length();
        while (true) {
            // Characters up to and including space, such as line breaks, are skipped before each
            // quartet.
            while (i < len && base64Char[i] <= ' ')
                i++;
            if (i == len)
                break;
            int tri = (decodeChar(base64Char[i]) << 18)
                    + (decodeChar(base64Char[i + 1]) << 12)
                    + (decodeChar(base64Char[i + 2]) << 6)
                    + (decodeChar(base64Char[i + 3]));

            bos.write((tri >> 16) & 255);
            // For "TWE=", tri holds 0x4D and 0x61 in its top bytes; the third character is not
            // '=', so 0x61 is also written, then the '=' in fourth place ends decoding, giving
            // "Ma".
            if (base64Char[i + 2] == '=') {
                break;
            }
            bos.write((tri >> 8) & 255);

            if (base64Char[i + 3] == '=') {
                break;
            }
            bos.write(tri & 255);
            i += 4;
        }
    }
}
