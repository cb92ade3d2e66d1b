/*
 * Prints each @page and page-margin property from the CSS Paged Media spec as "name: unset;". main
 * opens the spec, parses it with jsoup and calls generateProperties once for each of two heading
 * ids, with a blank line between the lists. generateProperties finds the table after a heading and
 * collects the last cell of each row.
 */
package com.intellij.css.scheme.xmlUpdateHelper;

import com.intellij.util.io.URLUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;

/**
 * Downloads @page specification from the web, scrapes all the @page properties and prints them with an "unset" value.
 */
public final class CssPagePropertiesScraper {
    public static void main(String[] args) throws IOException {
        String url = "https://www.w3.org/TR/css-page-3";

        // The URL string is first tried as a local file path. A file by that name is read if one
        // exists; otherwise the page is downloaded.
        File docFile = new File(url);
        Document doc;
        // try-with-resources closes the stream, whether it is a file or a network stream.
        try (InputStream fin = docFile.exists() ? new FileInputStream(docFile) : URLUtil.openStream(new URL(url))) {
            // Decodes as UTF-8. The empty base URI means relative links are not resolved.
            doc = Jsoup.parse(fin, "UTF-8", "");
            generateProperties(doc, "page-property-list");
            System.out.println();
            generateProperties(doc, "margin-property-list");
        }
    }

    private static void generateProperties(Document doc, String headerId) {
        Element propertyList = doc.getElementById(headerId);
        // The property table is taken to be the second element sibling after the heading with this
        // id.
        Element table = propertyList.nextElementSibling().nextElementSibling();

        ArrayList<String> properties = new ArrayList<>();
        // The table's child nodes are treated as row groups and their children as rows.
        for (Node tbody : table.childNodes()) {
            tbody.childNodes().forEach(tr -> {
                // Rows with no children are skipped. Otherwise the text of the row's last child
                // becomes the property name.
                if (tr.lastChild() != null) {
                    properties.add(((Element) tr.lastChild()).text());
                }
            });
        }
        properties.forEach(property -> System.out.println(property + ": unset;"));
    }
}
