/*
 * Runs the Jetifier over archive pairs given on the command line: each even-indexed argument is an
 * input archive and the next one is its output. The library's default configuration drives the
 * rewrite.
 */
import com.android.tools.build.jetifier.core.config.ConfigParser;
import com.android.tools.build.jetifier.processor.FileMapping;
import com.android.tools.build.jetifier.processor.Processor;

import java.io.File;
import java.util.LinkedHashSet;
import java.util.Set;

/** Rewrites android.support references to AndroidX: args are pairs of input and output archives. */
public class Jetify {
    public static void main(String[] args) {
        Set<FileMapping> mappings = new LinkedHashSet<>();
        // The bound i + 1 < args.length drops an unpaired last argument, so three arguments give
        // one mapping and the third is ignored.
        for (int i = 0; i + 1 < args.length; i += 2) {
            mappings.add(new FileMapping(new File(args[i]), new File(args[i + 1])));
        }
        Processor processor = Processor.Companion.createProcessor3(ConfigParser.INSTANCE.loadDefaultConfig(),
                false, false, true, false, false, null);
        processor.transform2(mappings, true, false);
    }
}
