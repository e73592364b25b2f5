/*
 * Builds and parses byte frames for the audio link, using a check value that getLrcArray computes
 * as a running sum of running sums. In the frames that getPacketContent parses and
 * protocolContentBytes builds, the length field equals the offset of the trailing two-byte check
 * value. In those frames the content starts at byte 6, and the check covers byte 4 up to that
 * offset. Both packet builders advance the shared static Index_Part.
 */
package com.melmetec.yqt.startup.driver.comm;

import android.util.Log;

import java.util.Arrays;

import com.melmetec.yqt.startup.driver.util.Utils;

public class AudioPacketInstance {
    /**
     * Pre-incremented before use, so the first packet gets 1; as a byte it wraps from 127 to -128.
     */
    static private byte Index_Part = 0;

    static final int LENGTH_LEN = 2;
    static final int INDEX_LEN = 1;
    static final int CMD_LEN = 1;
    static final int LRC_LEN = 2;

    /**
     * Each byte, read unsigned with cmd first, is added to temp, and temp is added to the result.
     * For cmd 1 and content {2} the result goes 1, then 1 + 3 = 4. Sums wrap at 16 bits.
     */
    public static short getLrc(byte cmd, byte[] content) {
        short lrc_result = 0;

        int cmd_temp = cmd;
        if (cmd < 0) {
            cmd_temp = cmd + 256;
        }
        lrc_result += cmd_temp;
        short temp = lrc_result;
        for (int i = 0; i < content.length; i++) {
            int data_temp = content[i];
            if (content[i] < 0) {
                data_temp = content[i] + 256;
            }
            temp += data_temp;
            lrc_result += temp;
        }
        return lrc_result;
    }

    /**
     * End is exclusive; bytes {1, 2} give 4, and an empty range gives 0.
     */
    public static short getLrcArray(byte[] src, int start, int end) {
        short lrc_result = 0;
        short temp = 0;
        for (int i = start; i < end; i++) {
            int data_temp = src[i];
            if (src[i] < 0) {
                data_temp = src[i] + 256;
            }
            temp += data_temp;
            lrc_result += temp;
        }
        return lrc_result;

    }


    /**
     * 从音频帧中解析出数据包的内容。
     *
     * @return 返回数据包内容的长度，发生错误时返回负数。
     */
    public static int getPacketContent(byte[] audioPacket, byte[] content) {
        short length_part, lrc_part_orig, lrc_part_calc;

        if (audioPacket.length < 2) {
            return -1;
        }

        length_part = (short) (((short) audioPacket[0] & 0x00FF) << 8);
        length_part |= (short) audioPacket[1] & 0x00FF;

        Log.i("logTest", "    length_part is " + length_part);

        // Needs at least the six header bytes, room for the two check bytes and space in content.
        // Lengths above 32767 are negative as a short and fail the first test.
        if (length_part < 2 + 1 + 1 + 2
                || length_part + 2 > audioPacket.length
                || (length_part - 2 - 1 - 1 - 2) > content.length) {
            return -1;
        }

        //计算lrc
        lrc_part_calc = getLrcArray(audioPacket, 4, length_part + 2 - 2);

        //获取frame lrc
        lrc_part_orig = (short) (((short) audioPacket[length_part] & 0x00FF) << 8);
        lrc_part_orig |= (short) audioPacket[length_part + 1] & 0x00FF;

        Log.i("logTest", "    lrc_part_orig is " + lrc_part_orig + ",lrc_part_calc =" + lrc_part_calc);
        if (lrc_part_orig != lrc_part_calc) {
            return -1;
        }

        // With a length of 10 the frame is 12 bytes: bytes 4 to 9 are checked, the stored value is
        // at 10 and 11, and bytes 6 to 9 are copied, returning 4.
        for (int i = 0; i < (length_part - 2 - 1 - 1 - 2); i++) {
            content[i] = audioPacket[i + 2 + 2 + 1 + 1];
        }
        return (length_part - 2 - 1 - 1 - 2);
    }


    /***
     * 从音频数据帧中获取数据包
     */
    public static byte[] getPacketContentData(byte[] audioPacket, int length) {
        short length_part, lrc_part_orig, lrc_part_calc;

        // There are no bounds checks here: audioPacket needs length_part + 2 bytes. The two check
        // values are only logged, so the copy is returned whatever they hold.
        length_part = (short) (((short) audioPacket[0] & 0x00FF) << 8);
        length_part |= (short) audioPacket[1] & 0x00FF;

        Log.i("logTest", "    length_part is " + length_part);
        //计算lrc
        lrc_part_calc = getLrcArray(audioPacket, 4, length_part);

        //获取frame lrc
        lrc_part_orig = (short) (((short) audioPacket[length_part] & 0x00FF) << 8);
        lrc_part_orig |= (short) audioPacket[length_part + 1] & 0x00FF;

        Log.i("logTest", "    lrc_part_orig is " + lrc_part_orig + ",lrc_part_calc =" + lrc_part_calc);


        // The payload starts at offset 6 and ends where the frame lrc begins.
        return Arrays.copyOfRange(audioPacket, 2 + 2 + 1 + 1, length_part);
    }


    /**
     * 2+1+1+2+N: length, index, command 0, the LRC of those four bytes, then the content.
     * QpskDecThread reads the device's packets in the same framing (header LRC, content at byte 6).
     */
    public static byte[] packetFromContentBytes(byte[] contentbuf, int length) {
        if (contentbuf == null) {
            return null;
        }

        // Six header bytes plus content: length 3 gives 9 bytes and a stored length of 7.
        // contentbuf needs at least length bytes.
        byte[] result = new byte[2 + 1 + 1 + length + 2];
        short temp = (short) (length + 1 + 1 + 2);

        byte[] tempByte = Utils.shortToByteArray(temp);
        result[0] = tempByte[0];
        result[1] = tempByte[1];
        result[2] = ++Index_Part;
        result[3] = 0;

        tempByte = Utils.shortToByteArray(getLrcArray(result, 0, 4));
        result[4] = tempByte[0];
        result[5] = tempByte[1];

        for (int i = 0; i < length; i++) {
            result[i + 2 + 1 + 1 + 2] = contentbuf[i];
        }

        return result;
    }

    public static byte[] packetFromContentBytes_Test(short length, byte[] contentbuf) {

        byte[] result;
        byte[] tempByte;
        // The length is stored as passed; the check value covers the length field and all content.
        tempByte = Utils.shortToByteArray(length);
        result = new byte[2 + contentbuf.length + 2];

        result[0] = tempByte[0];
        result[1] = tempByte[1];

        for (int i = 0; i < contentbuf.length; i++) {
            result[i + 2] = contentbuf[i];
        }

        tempByte = Utils.shortToByteArray(getLrcArray(result, 0, 2 + contentbuf.length));
        result[2 + contentbuf.length] = tempByte[0];
        result[2 + contentbuf.length + 1] = tempByte[1];
        return result;
    }

    public static byte[] protocolContentBytes(byte[] contentbuf) {
        if (contentbuf == null) {
            return null;
        }
        byte[] responseByte = new byte[6 + contentbuf.length + 2];

        // This is 6 + content length, the offset of the trailing check value: 2 content bytes give
        // a 10-byte frame with a stored length of 8.
        byte[] lengthByte = Utils.shortToByteArray((short) (4 + contentbuf.length + 2));

        responseByte[0] = lengthByte[0];
        responseByte[1] = lengthByte[1];
        responseByte[2] = lengthByte[0];
        responseByte[3] = lengthByte[1];
        responseByte[4] = 0x0A;
        responseByte[5] = ++Index_Part;
        for (int i = 0; i < contentbuf.length; i++) {
            responseByte[6 + i] = contentbuf[i];
        }

        byte[] frameLrc = Utils.shortToByteArray(getLrcArray(responseByte, 4, 6 + contentbuf.length));

        responseByte[6 + contentbuf.length] = frameLrc[0];
        responseByte[6 + contentbuf.length + 1] = frameLrc[1];
        return responseByte;
    }


}
