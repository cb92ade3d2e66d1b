/*
 * Command-line tool comparing CSS descriptor XML schemes, always initializing shared state before
 * dispatching on the first argument. initialize builds a descriptor factory and, once, loads the
 * set of supported property names from all.json. Commands either list a scheme's keys, filter
 * names against that set, or compare two schemes. The comparison loads both files through
 * CssDescriptorsLoader, keeps properties whose names are in the set, and prints old-only names.
 * These are split by how many descriptors the factory knows for each name, followed by old-only
 * named values.
 */
package com.intellij.css.scheme.xmlUpdateHelper;

import com.google.gson.Gson;
import com.intellij.psi.css.CssPropertyDescriptor;
import com.intellij.psi.css.impl.util.scheme.CssDescriptorsHolder;
import com.intellij.psi.css.impl.util.scheme.CssDescriptorsLoader;
import com.intellij.psi.css.impl.util.scheme.CssElementDescriptorFactory2;

import java.io.FileReader;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Utility class to make generation of descriptor sources easier. Given two xml files, analyzes which XML rules are not covered
 * by existing code and prints these css properties/media features to standard output.
 * <br/>
 * After running the "compare" command, there will be three lists:
 * <ol>
 *     <li>relevant properties of the first file missing in the second one that have exactly one known descriptor</li>
 *     <li>relevant properties of the first file missing in the second one that don't have exactly one known descriptor</li>
 *     <li>named values present in the first file but missing in the second one</li>
 * </ol>
 */
public final class CssSchemeXmlAnalyzer {
    /**
     * Set by initialize. Used only to count known descriptors per property name when the "compare"
     * output is split into parts 1 and 2.
     */
    private static CssElementDescriptorFactory2 factory;
    /**
     * Names read from the all.json resource. Every property filter in this class checks membership
     * here.
     */
    private static Set<String> allSupportedProperties;

    public static void main(String[] args) {
        if (args.length == 0) {
            System.err.println("Use compare | verify | properties | media features");
            return;
        }
        // Runs before any command because verify and compare read the static fields unguarded.
        initialize();

        // Unrecognised commands fall through and print nothing.
        switch (args[0]) {
            case "compare":
                analyzeSpecs(args[1], args[2]);
                break;
            case "verify":
                // Every argument after the command is a property name to check.
                verifyProperties(Arrays.copyOfRange(args, 1, args.length));
                break;
            case "properties":
                getXmlProperties(args[1]);
                break;
            case "media":
                // The usage text writes this command as "media features", so args[1] is the second
                // word and the file name is args[2].
                getXmlMediaFeatures(args[2]);
                break;
        }
    }

    private static void getXmlMediaFeatures(String fileName) {
        CssDescriptorsHolder file = load(fileName);
        if (file == null) return;
        // Prints the media feature names from the loaded scheme, in the map's iteration order.
        file.mediaFeatures.keySet().forEach(System.out::println);
    }

    private static void getXmlProperties(String fileName) {
        CssDescriptorsHolder file = load(fileName);
        if (file == null) return;
        file.properties.keySet().forEach(System.out::println);
    }

    /**
     * Echoes only the given names found in all.json, keeping argument order and any duplicates.
     */
    private static void verifyProperties(String[] properties) {
        System.out.println("Relevant properties:");
        for (String property : properties) {
            if (allSupportedProperties.contains(property)) {
                System.out.println(property);
            }
        }
    }

    private static void analyzeSpecs(String fileName1, String fileName2) {
        CssDescriptorsHolder file1 = load(fileName1);
        CssDescriptorsHolder file2 = load(fileName2);

        // Either file failing to load stops the comparison with no partial output.
        if (file1 == null || file2 == null) {
            System.err.println("Descriptors for provided filenames weren't loaded");
            return;
        }

        analyzeSpecsDifference(file1, file2);
    }

    private static void initialize() {
        factory = new CssElementDescriptorFactory2();
        // The factory is rebuilt and reloaded on every call. The property set below is read only
        // while still null.
        factory.reload();

        if (allSupportedProperties == null) {
            // Reads the resource through its file path, so it must exist as a plain file and not
            // inside a jar. IO failures are rethrown unchecked.
            try (FileReader fr = new FileReader(CssSchemeXmlAnalyzer.class.getResource("all.json").getFile(), StandardCharsets.UTF_8)) {
                Gson gson = new Gson();
                allSupportedProperties = gson.fromJson(fr, AllProperties.class).properties;
            }
            catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void analyzeSpecsDifference(CssDescriptorsHolder file1, CssDescriptorsHolder file2) {
        analyzePropertiesDifference(file1, file2);
        analyzeNamedValuesDifference(file1, file2);
    }

    private static void analyzeNamedValuesDifference(CssDescriptorsHolder file1, CssDescriptorsHolder file2) {
        // Copies the keys so the map's own key set is left unchanged. Example: keys {a, b, c}
        // minus {b} prints a, then c.
        Set<String> result = new HashSet<>(file1.namedValues.keySet());
        result.removeAll(file2.namedValues.keySet());
        System.out.println("\nPart 3:");
        result.stream().sorted().toList().forEach(System.out::println);
    }

    private static void analyzePropertiesDifference(CssDescriptorsHolder file1, CssDescriptorsHolder file2) {
        List<CssPropertyDescriptor> props1 = getRelevantProperties(file1);
        List<CssPropertyDescriptor> props2 = getRelevantProperties(file2);
        List<CssPropertyDescriptor> absentInNewProperties = getDifference(props1, props2);

        System.out.println("Relevant properties of the old version of spec that are missing in the new one");
        System.out.println("Part 1:");
        // Part 1 keeps names for which the factory finds exactly one descriptor. Part 2 below
        // takes the rest, with zero or several.
        absentInNewProperties.stream().filter(p -> factory.findProperty(p.getPropertyName()).size() == 1).forEach(p -> System.out.println(p.getPropertyName()));
        System.out.println("\nPart 2:");
        absentInNewProperties.stream().filter(p -> factory.findProperty(p.getPropertyName()).size() != 1).forEach(p -> System.out.println(p.getPropertyName()));
    }

    private static List<CssPropertyDescriptor> getRelevantProperties(CssDescriptorsHolder file) {
        // Drops names missing from all.json and flattens each remaining name's descriptor
        // collection. A name with two descriptors therefore contributes two entries.
        return file.properties.entrySet().stream().filter(p -> allSupportedProperties.contains(p.getKey())).map(p -> p.getValue()).flatMap(Collection::stream).toList();
    }

    private static List<CssPropertyDescriptor> getDifference(List<CssPropertyDescriptor> props1, List<CssPropertyDescriptor> props2) {
        // Matching is by property name only, so a name present in props2 removes every props1
        // descriptor with that name.
        Set<String> set2 = props2.stream().map(CssPropertyDescriptor::getPropertyName).collect(Collectors.toSet());
        // Keeps props1's order and its repeated names. Example: props1 [x, y, x] and props2 [y]
        // give [x, x].
        return props1.stream().filter(property -> !set2.contains(property.getPropertyName())).toList();
    }

    private static CssDescriptorsHolder load(String fileName) {
        final CssDescriptorsLoader loader = new CssDescriptorsLoader();
        // File names resolve against CssDescriptorsLoader's package, under its xml/ folder.
        URL resource = CssDescriptorsLoader.class.getResource("xml/" + fileName);
        if (resource == null) {
            // Reported on standard output; null tells callers to skip.
            System.out.println("Cannot find CSS scheme: " + fileName);
            return null;
        }
        loader.loadDescriptors(resource);
        return loader.getDescriptors();
    }

    /**
     * Gson target: expects a JSON object whose "properties" field is an array of names.
     */
    private static class AllProperties {
        Set<String> properties;
    }
}
