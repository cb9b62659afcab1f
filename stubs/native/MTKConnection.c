/* Stand-in for the smart-connect native library (libMTKConnection) behind com.zendevo.xiaodufosbaby.sdk.MTKAPI:
   StartSmartConnection hands the Wi-Fi name, password and payload it would broadcast to the stand-in cameras,
   through the static Java method com.fos.sdk.FosCamera.smartConnect(String, String, byte[]). */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_zendevo_xiaodufosbaby_sdk_MTKAPI_InitSmartConnection(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_zendevo_xiaodufosbaby_sdk_MTKAPI_StartSmartConnection(JNIEnv *env, jclass cls,
		jstring ssid, jstring psw, jbyteArray outputData, jstring devName, jbyte groupId)
{
	jclass camera = (*env)->FindClass(env, "com/fos/sdk/FosCamera");
	if (camera == NULL) {
		return -1;
	}
	jmethodID smartConnect = (*env)->GetStaticMethodID(env, camera, "smartConnect",
			"(Ljava/lang/String;Ljava/lang/String;[B)V");
	if (smartConnect == NULL) {
		return -1;
	}
	(*env)->CallStaticVoidMethod(env, camera, smartConnect, ssid, psw, outputData);
	return (*env)->ExceptionCheck(env) ? -1 : 0;
}

JNIEXPORT jint JNICALL Java_com_zendevo_xiaodufosbaby_sdk_MTKAPI_StopSmartConnection(JNIEnv *env, jclass cls)
{
	return 0;
}
