/* Stand-in for androidengine2d, the game's native engine and renderer, which is not part of this
 * project: each entry point that the Java side declares prints what it received to stderr. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_com_elririx_tribehero_MyGLSurfaceView_onMouseDown(JNIEnv *env, jclass cls, jboolean down, jfloat x, jfloat y) {
	fprintf(stderr, "androidengine2d: %s at %.1f, %.1f\n", down ? "pressed" : "released", x, y);
}

JNIEXPORT void JNICALL Java_com_elririx_tribehero_MyGLRenderer_onInit(JNIEnv *env, jclass cls, jobject assets) {
	fprintf(stderr, "androidengine2d: init with %s\n", assets ? "assets" : "no assets");
}

JNIEXPORT void JNICALL Java_com_elririx_tribehero_MyGLRenderer_onResize(JNIEnv *env, jclass cls, jint width, jint height) {
	fprintf(stderr, "androidengine2d: size %d x %d\n", width, height);
}

JNIEXPORT void JNICALL Java_com_elririx_tribehero_MyGLRenderer_onDraw(JNIEnv *env, jclass cls) {
	fprintf(stderr, "androidengine2d: frame\n");
}
