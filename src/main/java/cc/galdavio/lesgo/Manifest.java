package cc.galdavio.lesgo;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="cc.galdavio.lesgo.permission.JPUSH_MESSAGE";
    }
}
