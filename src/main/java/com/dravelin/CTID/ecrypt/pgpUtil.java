/*
 * Encrypts data with the native FaceLiveDetect.EncData routine. buildPGPFile opens a source file
 * and a target file and hands both streams to buildPGPFromStream_jni, which reads exactly the
 * requested number of bytes, encrypts them with the key string's bytes and writes only the
 * encrypted length. EncHardwareInfo does the same for a string and returns the result as Base64.
 * The class also joins the lines of a key text stream, skipping empty lines and lines that start
 * with '-', and computes SHA-1 digests.
 */
package com.dravelin.CTID.ecrypt;

import android.util.Base64;
import android.util.Log;

import com.dravelin.CTID.FaceSDK.FaceLiveDetect;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class pgpUtil
{
    private static int pgpStatus = 1;
    private static final String TAG = "FaceSDKTest";

    /**
     * Only logs and delegates. Errors below are printed rather than thrown, so a caller cannot
     * tell a failed build from a successful one.
     */
    public static void buildPGPFile(String ecryStr,String buildPath, String pemKey)
    {
        Log.e(TAG, "buildPGPFile..." );
        buildPGPFile_jni( ecryStr, buildPath, pemKey);
    }

    //编译上传信息发PGP文件函数
    //in,out：表示使用的输入流,ecryLen为现在待加密串的长度
    public static void buildPGPFromStream(InputStream in,OutputStream out,int ecryLen, String pemKey)
    {
        Log.e(TAG, "buildPGPFromStream..." );

        buildPGPFromStream_jni(in, out, ecryLen, pemKey);
    }

    /**
     * szSrc holds exactly ecryLen bytes, and szSrcEnc is 976 bytes larger (ecryLen + 1024 - 48).
     * For example, 100 input bytes give a 1076-byte buffer for EncData to fill. These allocations
     * sit outside the try, so a negative ecryLen throws NegativeArraySizeException straight to the
     * caller.
     */
    public static void buildPGPFromStream_jni(InputStream in,OutputStream out,int ecryLen, String pemKey)
    {

        byte[] bytePasswd;
        int nCryLen ;
        byte[] szSrc = new byte[ecryLen];

        byte[] szSrcEnc = new byte[szSrc.length + 1024 - 48];

        try
        {

            // Reads repeat until ecryLen bytes arrive; if the stream ends sooner, nothing is
            // encrypted or written.
            int nRead = 0;
            int n;
            while (nRead < szSrc.length && (n = in.read(szSrc, nRead, szSrc.length - nRead)) > 0)
            {
                nRead += n;
            }
            if(szSrc.length == nRead)
            {
                Log.e("FaceSDKTest","Begin EncData enc_raw Len = " + szSrcEnc.length);
                // getBytes() uses the platform default charset. A null pemKey raises
                // NullPointerException here, which the Throwable handler below only prints.
                bytePasswd= pemKey.getBytes();
                nCryLen = FaceLiveDetect.EncData(szSrc, szSrc.length, bytePasswd, szSrcEnc);
                Log.e("FaceSDKTest","After EncData nEncLen=" + nCryLen);

                // Only the first nCryLen bytes of the buffer are written. A negative count makes
                // write throw IndexOutOfBoundsException, which is then printed by the handler
                // below.
                out.write(szSrcEnc, 0, nCryLen);
                out.flush();
            }
        }
        catch(Throwable e){
            // Any failure here is printed and swallowed, including I/O errors on either stream.
            // The streams are closed by the caller, not in this method.
            e.printStackTrace();
        }
    }

    public static void buildPGPFile_jni(String ecryStr,String buildPath,String pemKey)
    {
        File file = new File(ecryStr);
        // The long file length is narrowed with a plain cast, so lengths above Integer.MAX_VALUE
        // wrap around. That wrapped count is the one handed on.
        int srcLen = (int)file.length();

        try
        {
            FileInputStream in = new FileInputStream(file);
            try
            {
                // Passing false opens the target for overwrite, so an existing file is truncated.
                // The inner finally closes the input stream even if creating the output file
                // throws.
                FileOutputStream out = new FileOutputStream(new File(buildPath),false);
                buildPGPFromStream_jni(in, out, srcLen, pemKey);
                out.close();
            }
            finally
            {
                in.close();
            }
        }
        catch(FileNotFoundException e){
            e.printStackTrace();
        }
        catch(IOException e){
            e.printStackTrace();
        }

    }


    //pgk数据转为公钥串
    public static String readPublicKeyString(InputStream in) throws Exception
    {
        try
        {
            // A null stream fails in the InputStreamReader constructor with NullPointerException,
            // which the handler below rethrows as a plain Exception with its own message.
            BufferedReader br = new BufferedReader(new InputStreamReader(in));
            StringBuilder sb = new StringBuilder();
            String readLine = null;
            while ((readLine = br.readLine()) != null) {
                // Empty lines and lines starting with '-' are dropped; the rest are joined, each followed by '\r'.
                if (readLine.length() == 0 || readLine.charAt(0) == '-') {
                } else {
                    sb.append(readLine);
                    sb.append('\r');
                }
            }
            return sb.toString();
        }
        catch (IOException e) {
            throw new Exception("公钥数据流读取错误");
        }
        catch (NullPointerException e)
        {
            throw new Exception("公钥输入流为空");
        }
    }

    //使用SHA-1算法计算摘要
    public static byte[] getSHA(byte[] data) throws NoSuchAlgorithmException
    {
        // getInstance throws NoSuchAlgorithmException, declared to callers, if SHA-1 is
        // unavailable. Otherwise the digest is always 20 bytes.
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        digest.update(data);
        return digest.digest();
    }

    //HardInfo 硬件信息的明文
    //pemKey 对应加密的pem密钥
    //加密后的字符串
    public static String EncHardwareInfo(String HardInfo,String pemKey)
    {
        String res;

        // The length handed to EncData is the byte count of getBytes().
        byte[] szSrc = HardInfo.getBytes();
        // The output buffer is the input byte count plus 256; for example, 40 bytes of hardware
        // info give a 296-byte buffer.
        byte[] szSrcEnc = new byte[ szSrc.length + 256];

        int nCryLen = FaceLiveDetect.EncData(szSrc, szSrc.length, pemKey.getBytes(), szSrcEnc);
        if(nCryLen<=0)
        {
            // A zero or negative result from EncData means failure and yields null, not an empty
            // string.
            return null;
        }
        else
        {
            byte[] szRet = new byte[nCryLen];
            System.arraycopy(szSrcEnc, 0, szRet, 0, nCryLen);
            // Exactly nCryLen bytes are copied out before encoding. Flag 0 is Base64.DEFAULT,
            // which breaks long output into lines and ends it with a newline.
            res = Base64.encodeToString(szRet, 0);
        }
        return res;
    }

    public static int GetLicenseFromService(String SendData,String URL, String NAMESAPCE, int TimeOut )
    {
        return 0;
    }

    public static String getSoapData(String method,String c,String str) throws Exception
    {
        return null;
    }

}
