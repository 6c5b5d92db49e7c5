/*
 * Sends encrypted POST requests for the Lua layer and hands decrypted replies back through Lua
 * callbacks. The public post checks connectivity and retains both callbacks. It then calls the
 * private post on a new thread with the primary address, and if that throws, once more with the
 * backup address. The private post wraps the data in a head/body envelope, AES-encrypts it, sends
 * it, records the session cookie, decrypts the reply and returns it as text. Encrypt and decrypt
 * share ENC_KEY and the same fixed IV, so replies must be encrypted with that same key and IV.
 */
package com.game.extensions;

import android.content.Context;
import android.net.ConnectivityManager;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class Rpc {
	// 密钥
	private final static String ENC_KEY = KeyUtils.createKey();
	/**
	 * 判断网络是否已连接
	 * @return
	 */
	private static boolean isOpenNetwork() {  
        ConnectivityManager connManager = (ConnectivityManager) Cocos2dxActivity  
                .getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline covers both no active network and an active network reported as unavailable.
        return connManager.getActiveNetworkInfo() != null 
        		? connManager.getActiveNetworkInfo().isAvailable() : false;  
    }  
	private static byte[] Encrypt(byte[] bytes, String sKey)// 加密
	{
		byte[] encrypted = null;
		// A null key yields null; a failing cipher call is only printed and also yields null, so
		// post then throws at bytes.length and takes its error path.
		if (sKey != null) {
			byte[] raw = sKey.getBytes();
			SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
			Cipher cipher;
			try {
				cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");// "算法/模式/补码方式"
				IvParameterSpec iv = new IvParameterSpec("1234567890123456".getBytes());// 使用CBC模式，需要一个向量iv，可增加加密算法的强度

				cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
				encrypted = cipher.doFinal(bytes);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return encrypted;
	}

	private static byte[] decrypt(byte[] sSrc, String sKey) throws Exception {
		byte[] decrypted = null;
		if (sSrc != null && sKey != null){
			try {
				// 判断Key是否为16位
				if (sKey.length() == 16) {
					byte[] raw = sKey.getBytes("ASCII");
					SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
					Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
					IvParameterSpec iv = new IvParameterSpec("1234567890123456".getBytes());
					cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
					decrypted = cipher.doFinal(sSrc);
				} 
			} catch (Exception e) {
				e.printStackTrace();
				throw new Exception("解密异常");
			} 
		}

		return decrypted;
	}
	private static byte[] readAllBytes(InputStream is) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(1024*10);
		byte[] b = new byte[1024*10];
		int len;
	    // read returns -1 only at end of stream; zero-length reads are skipped rather than treated
	    // as the end.
	    while ((len=is.read(b))>=0) {
	    	if(len>0){
	    		buffer.write(b, 0, len);
	    	}
	    }
	    return buffer.toByteArray();
	}
	
	private static String post(String ip,String clientId,String deviceId,
			String sessionId,String version,String servlet,
			String data,int sessionCallback) throws Exception{
		String newsessionId = sessionId;
		URL url = new URL("http://"+ip+"/"+servlet);  
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();  
		// Both connecting and reading time out after one second, and the exception that follows
		// sends the caller to the backup address.
		conn.setConnectTimeout(1000);
		conn.setReadTimeout(1000);
		conn.setDoOutput(true);// 使用 URL 连接进行输出   
		conn.setDoInput(true);// 使用 URL 连接进行输入   
		conn.setUseCaches(false);// 忽略缓存   
		conn.setRequestMethod("POST"); // 设置URL请求方法  
		
		conn.addRequestProperty("Content-type", "multipart/form-data");// 设置内容类型   
		conn.setRequestProperty("APP_VERSION","1.0.1");
		// The Cookie header is sent only for a non-blank session id.
		if(sessionId!=null&&sessionId.trim().length()>0){
			conn.setRequestProperty("Cookie",sessionId);
		}
		// 建立输出流，并写入数据   
		String postData = "";
		if(clientId!=null){
			// data is inserted unquoted as the body value, so it must already be valid JSON text;
			// the clientId field is added only when clientId is non-null.
			postData = "{head:{deviceId:\""+deviceId+"\",clientId:\""+clientId+"\",version:\""+version+"\"},body:"+data+"}";
		}else{
			postData = "{head:{deviceId:\""+deviceId+"\",version:\""+version+"\"},body:"+data+"}";
		}
		byte[] bytes = postData.getBytes("UTF-8");
		bytes = Encrypt(bytes,ENC_KEY);
		
		// 设置请求体的长度
		conn.addRequestProperty("Content-Length", String.valueOf(bytes.length));
		try {
			OutputStream os = conn.getOutputStream();   
			DataOutputStream dos = new DataOutputStream(os);
			dos.write(bytes);
			dos.flush();
			dos.close();
			os.close();
			// 返回请求结果的状态码，404 500 200等
			int code = conn.getResponseCode();
			// Any 4xx or 5xx status throws, whatever its exact number, so the caller retries or
			// reports an error.
			if (code >= 400) {
				throw new Exception("404 error");
			}
		
			String cookieValue=conn.getHeaderField("Set-Cookie");
			if(cookieValue!=null){
				// Keeps only the name=value part; for example, "SID=ab12; Path=/" becomes
				// "SID=ab12". Without Set-Cookie, the incoming session id is kept.
				newsessionId = cookieValue.split(";")[0];
			}
			InputStream is  = conn.getInputStream();
			byte[] received = readAllBytes(is);
			is.close();
		
			// 按Enc-Length截取密文
			int ectLen = Integer.valueOf(conn.getHeaderField("Enc-Length"));
			byte[] ectData = new byte[ectLen];
			System.arraycopy(received, 0, ectData, 0, ectLen);

			byte[] dectData = decrypt(ectData,ENC_KEY);
			String jsonCode = new String(dectData,"UTF-8");

			// The session callback fires on this worker thread before post returns, and so before
			// the result callback.
			Utils.callLuaFunction(sessionCallback,newsessionId);
			return jsonCode;
		} finally {
			conn.disconnect();
		}
	}
	
	public static void post(final String ip,final String bkIp,final String clientId,
			final String deviceId,final String sessionId,final String version,
			final String servlet,final String data,final int sessionCallback
			,final int callback) {
		
		if (!isOpenNetwork()) {
			Utils.callLuaFunction(callback,"{\"error\":\"没有网络连接\"}");
			return;
		}
		
		// Both Lua functions are retained before the thread starts, so their handles stay valid
		// until the thread calls them.
		Cocos2dxLuaJavaBridge.retainLuaFunction(sessionCallback);
		Cocos2dxLuaJavaBridge.retainLuaFunction(callback);
		
		new Thread(new Runnable() {
			public void run() {
				try {
					String jsonCode = post(ip,clientId,deviceId,
							sessionId,version,servlet,data,sessionCallback);
					
					Utils.callLuaFunction(callback,jsonCode);
				} catch (Exception e) {
					e.printStackTrace();
					
					// The backup address is tried once, with the original session id; with no
					// backup, the first failure goes straight to the error reply.
					if(bkIp!=null){
						try {
							String jsonCode = post(bkIp,clientId,deviceId,
									sessionId,version,servlet,data,sessionCallback);
							
							Utils.callLuaFunction(callback,jsonCode);
						} catch(Exception e2){
							e2.printStackTrace();
							Utils.callLuaFunction(callback,"{\"error\":\"网络连接异常\"}");
							// Only the session callback is released here; after a success, this
							// method releases neither retained function.
							Cocos2dxLuaJavaBridge.releaseLuaFunction(sessionCallback);
						}
					}else{
						Utils.callLuaFunction(callback,"{\"error\":\"网络连接异常\"}");
						Cocos2dxLuaJavaBridge.releaseLuaFunction(sessionCallback);
					}
				}
			}
		}).start();
	}
}
