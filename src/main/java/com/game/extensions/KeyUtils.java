/*
 * Derives a fixed 16-character string by concatenating selected terms of an additive integer
 * sequence and keeping only its last 16 characters.
 */
package com.game.extensions;

public class KeyUtils
{

	/**
	 * 生成16位串.
	 * 
	 * @return the string
	 */
	public static String createKey(){
		int j=1,k=3;
		int arr_i[]={1,3,5,7,12,16,20,24,27,35,39,42,47};
		int n=0,l=0;
		int dst;
		String res="";
		
		while(n<42){
			dst=j+k;
			if(n==arr_i[l]){
				res+=dst;
				l++;
			}            
			j=k;
			k=dst;
			n++;           
		}
		int len = res.length();
        return res.substring(len-16,len);
	}
    
}
