/*
 * libvague: the frosted-glass blur behind the native jniVagueBitmap(int[] src, int w, int h,
 * int[] dst) that GalleryActivity, GalleryActivity2, GalleryActivity3 and SkinActivity declare.
 * src holds w*h ARGB pixels (row stride w); dst receives the blurred picture, alpha kept.
 * The callers then lay white at alpha 0x44 over the result.
 */
#include <jni.h>
#include <stdlib.h>

/* box blur radius: a 1/40 of the shorter side, at least 2 pixels */
static int vague_radius(int w, int h)
{
	int r = (w < h ? w : h) / 40;
	return r < 2 ? 2 : r;
}

/* one pass of a box blur along lines of n pixels, step apart; lines start step2 apart */
static void box_pass(const jint *in, jint *out, int lines, int n, int step, int step2, int r)
{
	int l, i, k;
	for (l = 0; l < lines; l++) {
		const jint *src = in + (long)l * step2;
		jint *dst = out + (long)l * step2;
		long sr = 0, sg = 0, sb = 0;
		int cnt = 0;
		/* window [i-r, i+r] clamped to the line */
		for (k = 0; k <= r && k < n; k++) {
			unsigned int p = (unsigned int)src[(long)k * step];
			sr += (p >> 16) & 0xFF; sg += (p >> 8) & 0xFF; sb += p & 0xFF;
			cnt++;
		}
		for (i = 0; i < n; i++) {
			unsigned int a = (unsigned int)src[(long)i * step] & 0xFF000000u;
			dst[(long)i * step] = (jint)(a | ((unsigned int)(sr / cnt) << 16) | ((unsigned int)(sg / cnt) << 8) | (unsigned int)(sb / cnt));
			if (i + r + 1 < n) {
				unsigned int p = (unsigned int)src[(long)(i + r + 1) * step];
				sr += (p >> 16) & 0xFF; sg += (p >> 8) & 0xFF; sb += p & 0xFF;
				cnt++;
			}
			if (i - r >= 0) {
				unsigned int p = (unsigned int)src[(long)(i - r) * step];
				sr -= (p >> 16) & 0xFF; sg -= (p >> 8) & 0xFF; sb -= p & 0xFF;
				cnt--;
			}
		}
	}
}

static void vague(JNIEnv *env, jintArray src, jint w, jint h, jintArray dst)
{
	jint *in, *out, *tmp;
	int r;
	if (w <= 0 || h <= 0)
		return;
	tmp = (jint *)malloc((size_t)w * (size_t)h * sizeof(jint));
	if (tmp == NULL)
		return;
	in = (*env)->GetIntArrayElements(env, src, NULL);
	out = (*env)->GetIntArrayElements(env, dst, NULL);
	r = vague_radius(w, h);
	/* rows, then columns, twice: close to a gaussian */
	box_pass(in, tmp, h, w, 1, w, r);
	box_pass(tmp, out, w, h, w, 1, r);
	box_pass(out, tmp, h, w, 1, w, r);
	box_pass(tmp, out, w, h, w, 1, r);
	(*env)->ReleaseIntArrayElements(env, src, in, JNI_ABORT);
	(*env)->ReleaseIntArrayElements(env, dst, out, 0);
	free(tmp);
}

JNIEXPORT void JNICALL Java_com_garronor_jsinputmethod_GalleryActivity_jniVagueBitmap(JNIEnv *env, jobject thiz, jintArray src, jint w, jint h, jintArray dst)
{
	vague(env, src, w, h, dst);
}

JNIEXPORT void JNICALL Java_com_garronor_jsinputmethod_GalleryActivity2_jniVagueBitmap(JNIEnv *env, jobject thiz, jintArray src, jint w, jint h, jintArray dst)
{
	vague(env, src, w, h, dst);
}

JNIEXPORT void JNICALL Java_com_garronor_jsinputmethod_GalleryActivity3_jniVagueBitmap(JNIEnv *env, jobject thiz, jintArray src, jint w, jint h, jintArray dst)
{
	vague(env, src, w, h, dst);
}

JNIEXPORT void JNICALL Java_com_garronor_jsinputmethod_SkinActivity_jniVagueBitmap(JNIEnv *env, jobject thiz, jintArray src, jint w, jint h, jintArray dst)
{
	vague(env, src, w, h, dst);
}
