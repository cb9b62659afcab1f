/*
 * Reads camera capabilities from a CameraInfo2's product info and finds cameras through the SDK's
 * LAN discovery. Most checks either compare a flag field to 1 or test one bit of a reserve byte
 * through getBit. Each check first guards against missing data, and the value returned in that
 * case is true for some checks and false for others. Both discovery methods fill a 50-slot array
 * through FosSdkJNI.Discovery2 and then filter it.
 */
package com.zendevo.xiaodufosbaby.util2;

import com.fos.sdk.FosDiscovery_Node;
import com.fos.sdk.FosSdkJNI;
import com.zendevo.xiaodufosbaby.alertconfig.CameraInfo2;
import com.zendevo.xiaodufosbaby.alertconfig.CameraModel;
import com.zendevo.xiaodufosbaby.util.FosLog;

import java.util.ArrayList;
import java.util.Locale;

public class DeviceUtils {
	
	/** 
	 * 判断params中某个数据的第bit2位是否为“1” 
	 * @param params  要判断的数据 
	 * @param bit2  要判断的bit位 
	 * @return 1 代表该位是1，0代表该位为0 
	 */  
	public static int getBit(int params, int bit2) {  
		// Example: params 40 (binary 101000) with bit2 3 gives flag 8, result 8 and 8 >> 3 = 1;
		// with bit2 2 the mask leaves 0.
		int flag = 1 << bit2;  
		int result = flag & params;  
		
		return result >> bit2;  //result可能为0x8或实现为0x1左移3bit
	}  
	
	public static FosDiscovery_Node findNodeByUid(String uid){
		uid = uid.toLowerCase(Locale.US);
		
		FosDiscovery_Node[] nodeList = new FosDiscovery_Node[50];
	    Integer node_count = new Integer(-1);//输出参数
	    // node_count is passed as an output argument; its value is logged and then used as the
	    // loop bound.
	    FosSdkJNI.Discovery2(nodeList, nodeList.length, node_count, 100);
	    FosLog.info("CommonUtils", "FosSdkJNI.Discovery2:搜索到的ipc数为："+ node_count);
        // Only scans when the reported count fits in the array; otherwise the method returns null.
        if(nodeList != null && node_count<=nodeList.length){                  	
        	String uid2 = uid;
        	// A 24-character uid is also tried by its first 20 characters, so a node reporting the
        	// shorter form still matches.
        	if(uid.length() == 24){
        		uid2 = uid.substring(0, 20);
        		 
        	}
        	// A match with either of the two listed addresses is skipped and the search continues.
        	for(int i=0; i< node_count; i++){
        		FosDiscovery_Node node = nodeList[i];
        		String macA = node.uid.toLowerCase(Locale.US);
        		if(macA.equals(uid) || macA.equals(uid2)){
        			if(!node.ip.equals("0.0.0.0") && !node.ip.equals("192.168.233.233"))//判断是否联网
        				return node;
        		}
        	}
        }
        
        return null;
	}
	
	/**
	 * reserve[2] 的第5位是否为0
	 * @param info
	 * @return
	 */
	public static boolean isReserve2Bit5Clear(CameraInfo2 info){
		// Missing info, product info or reserve array counts as clear.
		if(info == null || info.getProductInfo() == null || info.getProductInfo().reserve == null){
			return true;
		}
		return getBit(info.getProductInfo().reserve[2], 5) == 0;
	}
	
	public static FosDiscovery_Node[] discoverNodes(){
        FosDiscovery_Node[] nodelist = new FosDiscovery_Node[50];
        Integer node_count = new Integer(-1);//输出参数
        FosSdkJNI.Discovery2(nodelist, nodelist.length, node_count, 100);
        FosLog.info("CommonUtils", "FosSdkJNI.Discovery2:搜索到的ipc数为："+ node_count);
        
        ArrayList<FosDiscovery_Node> matchingNodes = new ArrayList<FosDiscovery_Node>();
        
        // Walks all 50 slots and skips nulls rather than relying on node_count.
        for(FosDiscovery_Node node : nodelist){
        	if(node == null){
        		continue;
        	}
        	// Keeps only type 0 nodes whose uid is exactly 16 characters, each a letter or a digit
        	// from 2 to 9.
        	if(node.type == 0 && node.uid.matches("[a-zA-Z2-9]{16}")){
        		matchingNodes.add(node);
        	}
        }
        
        FosDiscovery_Node[] result = new FosDiscovery_Node[matchingNodes.size()];
        matchingNodes.toArray(result);
        return result;
	}
	
	/**
	 * 是否有音响
	 * @param info
	 * @return
	 */
	public static boolean hasAudio(CameraInfo2 info){
		if(info == null || info.getProductInfo() == null){
			return true;
		}
		return info.getProductInfo().audioFlag == 1;
	}
	
	/**
	 * reserve[2] 的第0位是否为1
	 * @param info
	 * @return
	 */
	public static boolean hasReserve2Bit0(CameraInfo2 info){
		// Unlike most reserve checks here, missing data gives false.
		if(info == null || info.getProductInfo() == null || info.getProductInfo().reserve == null){
			return false;
		}
		return getBit(info.getProductInfo().reserve[2], 0) == 1;
	}
	
	/**
	 * 是否可旋转
	 * @param info
	 * @return
	 */
	public static boolean hasPtz(CameraInfo2 info){
		if(info == null || info.getProductInfo() == null){
			return false;
		}
		return info.getProductInfo().ptFlag == 1;
	}
	
	/**
	 * 是否是无线类型
	 * @param info
	 * @return
	 */
	public static boolean isWifiType(CameraInfo2 info){
		if(info == null || info.getProductInfo() == null){
			return true;
		}
		return info.getProductInfo().wifiType == 1;
	}
	
	/**
	 * 是否设置了第3字节第5个bit
	 * @param info
	 * @return
	 */
	public static boolean hasReserve3Bit5Set(CameraInfo2 info){
		if(info == null || info.getProductInfo() == null || info.getProductInfo().reserve == null){
			return true;
		}
		return getBit(info.getProductInfo().reserve[3], 5) == 1;
	}
	

	/**
	 * 是否设置了第3字节第4个bit
	 * @param info
	 * @return
	 */
	public static boolean hasReserve3Bit4Set(CameraInfo2 info){
		// The FOSBABY model name counts as set before any reserve bit is read.
		if(info == null || info.getProductInfo() == null || 
				info.getProductInfo().modelName.equals(CameraModel.FOSBABY.getName())){
			return true;
		}
		
		if(info.getProductInfo().reserve == null){
			return true;
		}
		return getBit(info.getProductInfo().reserve[3], 4) == 1;
	}
	
	/**
	 * 是否有送话
	 * @param info
	 * @return
	 */
	public static boolean hasTalk(CameraInfo2 info){
		if(info == null || info.getProductInfo() == null){
			return true;
		}
		return info.getProductInfo().talkFlag == 1;
	}
	
	/**
	 * 是否设置了第1字节第1个bit
	 * @param info
	 * @return
	 */
	public static boolean hasReserve1Bit1(CameraInfo2 info){
		if(info == null || info.getProductInfo() == null || info.getProductInfo().reserve == null){
			return true;
		}
		return getBit(info.getProductInfo().reserve[1], 1) == 1;
	}
	
	public static boolean hasReserve1Bit2(CameraInfo2 info){
		if(info == null || info.getProductInfo() == null || info.getProductInfo().reserve == null){
			return true;
		}
		return getBit(info.getProductInfo().reserve[1], 2) == 1;
	}
	
	public static boolean hasReserve1Bit3(CameraInfo2 info){
		if(info == null || info.getProductInfo() == null || info.getProductInfo().reserve == null){
			return true;
		}
		return getBit(info.getProductInfo().reserve[1], 3) == 1;
	}
	
	public static boolean hasReserveFlag(CameraInfo2 info) {
		if(info == null || info.getProductInfo() == null || info.getProductInfo().reserveFlag == null){
			return false;
		}
		// Uses the separate reserveFlag array, not reserve.
		return getBit(info.getProductInfo().reserveFlag[1], 0) == 1;
	}
	
	public static boolean hasZoom(CameraInfo2 info){
		if(info == null || info.getProductInfo() == null){
			return false;
		}
		return info.getProductInfo().zoomFlag == 1;
	}
}
