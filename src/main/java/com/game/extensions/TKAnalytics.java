/*
 * Forwards game analytics to the TalkingData SDK. Account setup runs on the caller's thread. Every
 * event method prints its name to standard output and then queues the matching SDK call on one
 * shared single-thread executor, so events reach the SDK in submission order and off the caller's
 * thread. The static account that setAccount stores is the one setLevel later updates.
 */
package com.game.extensions;

import com.google.gson.Gson;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 数据分析
 */
public class TKAnalytics {
	/**
	 * One worker thread runs the queued tasks one at a time, in the order they were submitted.
	 */
	private static Executor executor = Executors.newSingleThreadExecutor();
	/**
	 * Assigned only by setAccount; updateAccount never changes it.
	 */
	private static TDGAAccount account;
	
	public static String getDeviceId(){
		return TalkingDataGA.getDeviceId(Cocos2dxActivity.getContext());
	}
	
	private static void log(String txt){
		System.out.println(txt);
	}
	
	/**
	 * 用设备Id作为匿名账号
	 */
	public static void setAccount(){
		// The device ID serves as the account id, and the anonymous type name serves as the
		// account name.
		account = TDGAAccount.setAccount(getDeviceId());
		account.setAccountName(TDGAAccount.AccountType.ANONYMOUS.name());
	}
	
	public static void updateAccount(String name,String sex,int age){
		// A local variable that shadows the static field, so setLevel keeps using the account from
		// setAccount.
		TDGAAccount account = TDGAAccount.setAccount(getDeviceId());
		account.setAccountName(TDGAAccount.AccountType.ANONYMOUS.name());		
		// This name replaces the one set on the line before.
		account.setAccountName(name);
		// Any value other than exactly "male" records FEMALE; a null sex throws
		// NullPointerException.
		if(sex.equals("male"))
			account.setGender(TDGAAccount.Gender.MALE);
		else
			account.setGender(TDGAAccount.Gender.FEMALE);
		
		account.setAge(age);
	}
	
	/**
	 * 充值请求
	 * @param orderId              订单Id   
	 * @param iapId                商品Id
	 * @param currencyAmount       金额
	 * @param currencyType         货币类型  如美元：USD 而人民币：CNY
	 * @param virtualCurrencyAmount 代币数量
	 * @param paymentType          支付类型
	 */
	public static void onChargeRequest(final String orderId, final String iapId, 
			final float currencyAmount, final String currencyType, 
			final float virtualCurrencyAmount, final String paymentType){
		log("onChargeRequest");
		// The arguments are captured as final values, so the task sends what was passed even if it
		// runs later.
		executor.execute(new Runnable(){

			@Override
			public void run() {
				TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, 
						virtualCurrencyAmount, paymentType);
			}});
	}

	/**
	 * 充值成功
	 * @param orderId 订单Id
	 */
	public static void onChargeSuccess(final String orderId){
		log("onChargeSuccess");
		executor.execute(new Runnable(){

			@Override
			public void run() {
				TDGAVirtualCurrency.onChargeSuccess(orderId);				
			}});		
	}

	/**
	 * 奖励虚拟货币
	 * @param virtualCurrencyAmount 数量
	 * @param reason                理由
	 */
	public static void onReward(final float virtualCurrencyAmount, final String reason){
		log("onReward");
		executor.execute(new Runnable(){

			@Override
			public void run() {
				TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason);				
			}});	
	}

	/**
	 * 购买物品
	 * @param item          物品名称
	 * @param itemNumber    数量
	 * @param priceInVirtualCurrency  花销（金币）
	 */
	public static void onPurchase(final String item, final int itemNumber, final float priceInVirtualCurrency){
		log("onPurchase");
		executor.execute(new Runnable(){

			@Override
			public void run() {
				TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency);				
			}});		
	}

	/**
	 * 使用物品
	 * @param item          物品名称
	 * @param itemNumber    数量
	 */
	public static void onUse(final String item, final int itemNumber){
		log("onUse");
		executor.execute(new Runnable(){

			@Override
			public void run() {
				TDGAItem.onUse(item,itemNumber);
			}});		
	}

	/**
	 * 开始一个新的任务
	 * @param missionId    任务Id
	 */
	public static void onBeginMission(final String missionId){
		log("onBeginMission");
		executor.execute(new Runnable(){

			@Override
			public void run() {
				TDGAMission.onBegin(missionId);				
			}});		
	}  

	/**
	 * 完成任务
	 * @param missionId    任务Id
	 */
	public static void onCompletedMission(final String missionId){
		log("onCompletedMission");
		executor.execute(new Runnable(){

			@Override
			public void run() {
				TDGAMission.onCompleted(missionId);				
			}});	
	}

	/**
	 * 任务失败
	 * @param missionId    任务Id
	 * @param cause        任务失败理由
	 */
	public static void onFailedMission(final String missionId, final String cause){
		log("onFailedMission");
		executor.execute(new Runnable(){

			@Override
			public void run() {
				TDGAMission.onFailed(missionId, cause);				
			}});	

	}
	
	/**
	 * 事件记数
	 * @param eventId    事件Id
	 * @param dict       事件参数（JSON）
	 */
	public static void onEvent(final String eventId,final String dict){
		log("onEvent");		
		executor.execute(new Runnable(){

			@Override
			public void run() {
				Gson gson = new Gson();  
				// Parses the JSON object into a raw HashMap. Despite the String type, Gson stores
				// JSON numbers there as Double and nested objects as maps. Malformed JSON throws
				// inside the task, and the event is skipped.
				Map<String,String> map = gson.fromJson(dict, HashMap.class);				
				TalkingDataGA.onEvent(eventId, map);				
			}});	
	}	
	
	/***
	 * 设置玩家等级
	 */
	public static void setLevel(final int level){
		log("setLevel");
		executor.execute(new Runnable(){

			@Override
			public void run() {
				// The check happens when the task runs; without an earlier setAccount, the level
				// is only logged as missing.
				if(account!=null){
					account.setLevel(level);
				}else{
					log("account 不存在");
				}
			}});			
	}
}
