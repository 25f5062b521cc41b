/*
 * The game's native library "feelingtouchninjiarun": NinjaRunActivity hands its activity to the
 * native side, and Rope asks for the step between its segments.
 */
#include <jni.h>

static jobject activity = NULL;

JNIEXPORT void JNICALL Java_com_solbelor_NinjaRunDeluxe_NinjaRunActivity_jniPassHander(JNIEnv *env, jobject thiz, jobject newActivity)
{
	// Only the newest activity is kept; the reference to the one before it is dropped.
	if (activity != NULL)
	{
		(*env)->DeleteGlobalRef(env, activity);
	}
	activity = (*env)->NewGlobalRef(env, newActivity);
}

// Horizontal step between segments, as Rope.attach lays it.
JNIEXPORT jint JNICALL Java_com_solbelor_NinjaRunDeluxe_obj_Rope_jniCaculateX(JNIEnv *env, jobject thiz, jint right, jint left, jint count)
{
	return (right - left - 10) / (count - 1);
}

// Vertical step between segments less the 10 px that Rope.draw adds to each, so 0 where attach
// laid the rope.
JNIEXPORT jint JNICALL Java_com_solbelor_NinjaRunDeluxe_obj_Rope_jniCaculateY(JNIEnv *env, jobject thiz, jint bottom, jint top, jint count)
{
	return (bottom - top - 10) / (count - 1) - 10;
}
