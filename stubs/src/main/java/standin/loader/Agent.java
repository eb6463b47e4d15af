// Stand-in for Fabric Loader's mixin part: a Java agent that applies the mixin configs named in fabric.mod.json with
// the real Mixin library, as each class loads.
package standin.loader;

import java.io.PrintStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Agent implements ClassFileTransformer {
    private final IMixinTransformer transformer;

    private Agent(IMixinTransformer transformer) {
        this.transformer = transformer;
    }

    public static void premain(String args, Instrumentation inst) throws Exception {
        PrintStream out = System.out;
        System.setOut(System.err);
        try {
            MixinBootstrap.init();
            for (String config : ModJson.values("mixins")) {
                Mixins.addConfiguration(config);
            }
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
            MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.SERVER);
            // Fabric Loader mixes classes as its own class loader defines them; this stub instead
            // registers a JVM transformer that sees each class defined after this point, in any
            // loader but the boot loader.
            inst.addTransformer(new Agent(StandInMixinService.transformerFactory.createTransformer()));
        } finally {
            System.setOut(out);
        }
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain,
            byte[] bytes) {
        if (loader == null || name == null || name.startsWith("org/spongepowered/")
                || name.startsWith("org/objectweb/asm/") || name.startsWith("standin/loader/")) {
            return null;
        }
        try {
            String className = name.replace('/', '.');
            byte[] result = transformer.transformClassBytes(className, className, bytes);
            return result == bytes ? null : result;
        } catch (Throwable t) {
            // The JVM would load the class unmixed if this threw; a one-byte class fails to load instead.
            System.err.println("[loader] " + name + " could not be transformed:");
            t.printStackTrace();
            return new byte[1];
        }
    }
}
