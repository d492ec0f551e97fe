// Stand-in for Fabric Loader: Java agent that weaves mixins into game classes as they load; written for this project.
package net.fabricmc.loader.impl;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * The {@code Premain-Class} of stubs.jar. Once {@link StandInLoader#boot} has booted Mixin, every
 * class under {@code net/minecraft/} goes through the Mixin transformer as it is loaded. A failure
 * while weaving prints its stack trace and halts the JVM, since the JVM would otherwise swallow it
 * and load the class unwoven.
 */
public final class MixinAgent {

    private static final String GAME_PREFIX = "net/minecraft/";

    private static volatile boolean installed;
    private static volatile IMixinTransformer transformer;
    /** Game classes loaded before Mixin was booted (dotted names); reported to Mixin as too early. */
    private static final Set<String> loadedBeforeBoot = ConcurrentHashMap.newKeySet();

    private MixinAgent() {
    }

    public static void premain(String args, Instrumentation inst) {
        installed = true;
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined,
                    ProtectionDomain domain, byte[] bytes) {
                return weave(className, bytes);
            }
        });
    }

    static boolean isInstalled() {
        return installed;
    }

    static void activate(IMixinTransformer mixinTransformer) {
        transformer = mixinTransformer;
    }

    static boolean wasLoadedBeforeBoot(String className) {
        return loadedBeforeBoot.contains(className.replace('/', '.'));
    }

    private static byte[] weave(String className, byte[] bytes) {
        if (className == null || !className.startsWith(GAME_PREFIX)) {
            return null;
        }
        String name = className.replace('/', '.');
        IMixinTransformer t = transformer;
        if (t == null) {
            loadedBeforeBoot.add(name);
            return null;
        }
        try {
            byte[] out = t.transformClassBytes(name, name, bytes);
            return out == bytes ? null : out;
        } catch (Throwable e) {
            // Written to the process's own stderr: a test runner's replaced System.err may be lost on halt.
            PrintStream err = new PrintStream(new FileOutputStream(FileDescriptor.err), true);
            System.out.flush();
            err.println("[stand-in loader] FATAL: Mixin failed to transform " + name
                    + "; halting the JVM (a class file transformer's exception would be ignored by the JVM)");
            e.printStackTrace(err);
            err.flush();
            Runtime.getRuntime().halt(1);
            return null;
        }
    }
}
