/*
 * Stand-in for the native library pswsgs, the device that sun.awt.gfW.GraphicsSystem loads: JNI
 * glue only. Each native method of sun.awt.gfW (but printing), sun.awt.aw.Window,
 * sun.awt.otk.ComponentModel and sun.awt.touchable.SysMenuBarView is forwarded to the static
 * method <Class>_<method> of the Java class pswsgs.Device, with the object (or class) it was
 * called on as first argument and every reference as an Object; that class does the work. The
 * surface locks are JNI monitors, and initJNI has nothing to look up.
 *
 * gcc -shared -fPIC -O2 -I$JAVA_HOME/include -I$JAVA_HOME/include/linux \
 *     stubs/native/pswsgs.c -o target/native/libpswsgs.so
 */
#include <jni.h>

static jclass device;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    JNIEnv *e;
    jclass c;

    if ((*vm)->GetEnv(vm, (void **)&e, JNI_VERSION_1_6) != JNI_OK
        || (c = (*e)->FindClass(e, "pswsgs/Device")) == NULL)
        return JNI_ERR;
    device = (*e)->NewGlobalRef(e, c);
    return JNI_VERSION_1_6;
}

typedef jint I;
typedef jboolean Z;
typedef jobject L;

#define E JNIEnv *e, jobject o
#define O "Ljava/lang/Object;"

/* per kind of result: C type, signature letter, value on failure, return */
#define T_Void void
#define T_Int jint
#define T_Boolean jboolean
#define T_Object jobject
#define S_Void "V"
#define S_Int "I"
#define S_Boolean "Z"
#define S_Object O
#define X_Void
#define X_Int 0
#define X_Boolean 0
#define X_Object NULL
#define R_Void
#define R_Int return
#define R_Boolean return
#define R_Object return
#define LIST(...) __VA_ARGS__

/* F(kind, package, class, method, argument signature, (parameters), (arguments)) */
#define F(...) F_(__VA_ARGS__)
#define F_(K, P, CL, N, SIG, PARAMS, ARGS)                                              \
JNIEXPORT T_##K JNICALL Java_sun_awt_##P##_##CL##_##N PARAMS                             \
{                                                                                        \
    static jmethodID m;                                                                  \
    if (m == NULL                                                                        \
        && (m = (*e)->GetStaticMethodID(e, device, #CL "_" #N, "(" O SIG ")" S_##K)) == NULL) \
        return X_##K;                                                                    \
    R_##K (*e)->CallStatic##K##Method(e, device, m, LIST ARGS);                          \
}

/* the shapes of arguments that recur */
#define A0   "", (E), (o)
#define AL   O, (E, L a), (o, a)
#define AZ   "Z", (E, Z a), (o, a)
#define AI   "I", (E, I a), (o, a)
#define AII  "II", (E, I a, I b), (o, a, b)
#define AI3  "III", (E, I a, I b, I c), (o, a, b, c)
#define AI4  "IIII", (E, I a, I b, I c, I d), (o, a, b, c, d)
#define AI5  "IIIII", (E, I a, I b, I c, I d, I f), (o, a, b, c, d, f)
#define AI6  "IIIIII", (E, I a, I b, I c, I d, I f, I g), (o, a, b, c, d, f, g)
#define AI7  "IIIIIII", (E, I a, I b, I c, I d, I f, I g, I h), (o, a, b, c, d, f, g, h)
#define APOLY "[I[III", (E, L a, L b, I c, I d), (o, a, b, c, d)

#define INIT(P, CL) JNIEXPORT void JNICALL Java_sun_awt_##P##_##CL##_initJNI(E) {}
#define LOCK(P, CL, N, OP) \
JNIEXPORT void JNICALL Java_sun_awt_##P##_##CL##_##N(E, L lock) { (*e)->Monitor##OP(e, lock); }

INIT(gfW, GraphicsSystem)
F(Int, gfW, GraphicsSystem, getScreenResolution, A0)
F(Void, gfW, GraphicsSystem, sync, A0)
F(Void, gfW, GraphicsSystem, beep, A0)
F(Void, gfW, GraphicsSystem, eventLoop, A0)
F(Void, gfW, GraphicsSystem, getCursorSize, AL)
F(Void, gfW, GraphicsSystem, setCursor, O "I", (E, L a, I b), (o, a, b))
F(Void, gfW, GraphicsSystem, showCursor, AZ)
F(Void, gfW, GraphicsSystem, getCursorPos, AL)

INIT(gfW, ScreenImpl)
F(Void, gfW, ScreenImpl, nInit, AI4)
F(Void, gfW, ScreenImpl, setWindowSize, AI7)
F(Void, gfW, ScreenImpl, setWindowShow, A0)
F(Void, gfW, ScreenImpl, setWindowHide, A0)
F(Void, gfW, ScreenImpl, WindowToFront, A0)
F(Void, gfW, ScreenImpl, setWindowTitle, AL)
F(Void, gfW, ScreenImpl, setSurface, A0)
F(Void, gfW, ScreenImpl, closeWindow, A0)
F(Void, gfW, ScreenImpl, disposeWindow, A0)

INIT(gfW, CursorImageImpl)
F(Void, gfW, CursorImageImpl, makeSystemCursor, AI)
F(Void, gfW, CursorImageImpl, makeCustomCursor, O "II", (E, L a, I b, I c), (o, a, b, c))
F(Void, gfW, CursorImageImpl, finalize, A0)

INIT(gfW, DrawableImageImpl)
F(Void, gfW, DrawableImageImpl, nInit, AL)
LOCK(gfW, DrawableImageImpl, nLock, Enter)
LOCK(gfW, DrawableImageImpl, nUnlock, Exit)

INIT(gfW, DefaultFontCharset)
F(Int, gfW, FontImpl, initJNI, A0)

INIT(gfW, FontMetricsImpl)
F(Void, gfW, FontMetricsImpl, init, A0)
F(Boolean, gfW, FontMetricsImpl, needsConversion, O O, (E, L a, L b), (o, a, b))
F(Int, gfW, FontMetricsImpl, getMFCharSegmentWidth, O O "Z[CII[BI",
  (E, L a, L b, Z c, L d, I f, I g, L h, I i), (o, a, b, c, d, f, g, h, i))
F(Int, gfW, FontMetricsImpl, bytesWidth, "[BII", (E, L a, I b, I c), (o, a, b, c))

INIT(gfW, GraphicsImpl)
F(Void, gfW, GraphicsImpl, nInit, AL)
F(Void, gfW, GraphicsImpl, nDispose, A0)
F(Void, gfW, GraphicsImpl, nSetOrigin, AII)
F(Void, gfW, GraphicsImpl, nSetClipRect, AI4)
F(Void, gfW, GraphicsImpl, nUnionClipRect, AI4)
F(Void, gfW, GraphicsImpl, nSetPaintMode, A0)
F(Void, gfW, GraphicsImpl, nSetXORMode, AI)
F(Void, gfW, GraphicsImpl, nSetMetafileDraw, AZ)
F(Void, gfW, GraphicsImpl, nDrawLine, AI5)
F(Void, gfW, GraphicsImpl, nDrawRect, AI5)
F(Void, gfW, GraphicsImpl, nFillRect, AI5)
F(Void, gfW, GraphicsImpl, nClearRect, AI5)
F(Void, gfW, GraphicsImpl, nClearWindowRect, AI5)
F(Void, gfW, GraphicsImpl, nDrawOval, AI5)
F(Void, gfW, GraphicsImpl, nFillOval, AI5)
F(Void, gfW, GraphicsImpl, nDrawArc, AI7)
F(Void, gfW, GraphicsImpl, nFillArc, AI7)
F(Void, gfW, GraphicsImpl, nDrawRoundRect, AI7)
F(Void, gfW, GraphicsImpl, nFillRoundRect, AI7)
F(Void, gfW, GraphicsImpl, nDrawPolygon, APOLY)
F(Void, gfW, GraphicsImpl, nDrawPolyline, APOLY)
F(Void, gfW, GraphicsImpl, nFillPolygon, APOLY)
F(Void, gfW, GraphicsImpl, nCopyArea, AI6)
F(Void, gfW, GraphicsImpl, nDrawSFChars, "[CIIIII" O, (E, L a, I b, I c, I d, I f, I g, L h), (o, a, b, c, d, f, g, h))
F(Void, gfW, GraphicsImpl, nDrawLabel, "[CIIII" O, (E, L a, I b, I c, I d, I f, L g), (o, a, b, c, d, f, g))
F(Void, gfW, GraphicsImpl, nDrawBytes, "[BIIIII" O, (E, L a, I b, I c, I d, I f, I g, L h), (o, a, b, c, d, f, g, h))
F(Int, gfW, GraphicsImpl, nDrawMFCharsSegment, O O "[CIIIIII",
  (E, L a, L b, L c, I d, I f, I g, I h, I i, I j), (o, a, b, c, d, f, g, h, i, j))
F(Int, gfW, GraphicsImpl, nDrawMFCharsConvertedSegment, O O "[BIIII",
  (E, L a, L b, L c, I d, I f, I g, I h), (o, a, b, c, d, f, g, h))
F(Void, gfW, GraphicsImpl, nDrawFocus, "ZI", (E, Z a, I b), (o, a, b))
F(Boolean, gfW, GraphicsImpl, nDrawImage, O "[I" O O, (E, L a, L b, L c, L d), (o, a, b, c, d))

F(Int, aw, Window, nCreateMetafile, A0)
LOCK(aw, Window, lock0, Enter)
LOCK(aw, Window, unlock0, Exit)
F(Void, aw, Window, nClearMetafile, AZ)
F(Void, aw, Window, nBeginPaint, AI)
F(Void, aw, Window, nEndPaint, AI)
F(Void, aw, Window, nBeginPaintLightweight, AI5)
F(Void, aw, Window, nEndPaintLightweight, AI)
F(Int, aw, Window, nBeginUpdate, AI3)
F(Int, aw, Window, nEndUpdate, AI3)
F(Void, aw, Window, nDrawMetafile, AL)
F(Void, aw, Window, nLayoutLock, AL)
F(Void, aw, Window, nLayoutUnLock, AL)

INIT(otk, ComponentModel)
F(Object, otk, ComponentModel, getRealForeground0, AL)
F(Object, otk, ComponentModel, getRealBackground0, AL)
F(Object, otk, ComponentModel, getRealLocale0, AL)

F(Int, touchable, SysMenuBarView, nSysMenuInit, A0)
F(Int, touchable, SysMenuBarView, nGetMenuBar, AI)
F(Int, touchable, SysMenuBarView, nClearMenuBar, AI)
F(Int, touchable, SysMenuBarView, nInsertMenu, "I" O "II", (E, I a, L b, I c, I d), (o, a, b, c, d))
F(Int, touchable, SysMenuBarView, nInsertMenuItem, "I" O "IIZ", (E, I a, L b, I c, I d, Z f), (o, a, b, c, d, f))
F(Void, touchable, SysMenuBarView, nClearSubMenu, AI)
F(Void, touchable, SysMenuBarView, nUpdateItemInfo, "I" O "IZ", (E, I a, L b, I c, Z d), (o, a, b, c, d))
F(Boolean, touchable, SysMenuBarView, nToggleCheckItem, AII)
