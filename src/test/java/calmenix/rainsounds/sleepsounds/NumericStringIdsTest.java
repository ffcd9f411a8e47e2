/*
 * Checks that every string resource id written as a bare number in the main sources still names a
 * non-empty string, and that four ids also used through R keep their values. It reads
 * src/main/java as text by a relative path, so it needs the module directory as its working
 * directory.
 */
package calmenix.rainsounds.sleepsounds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NumericStringIdsTest {
    @Test
    public void everyStringIdTheCodeUsesAsANumberResolves() throws IOException {
        Set<Integer> ids = new TreeSet<>();
        // Every int from 0x7f100000 to 0x7f10ffff is a ten-digit decimal from 2131755008 to
        // 2131820543. So numbers written as 21 plus eight digits catch them all, and the shift
        // below drops the rest.
        Pattern number = Pattern.compile("\\b21[0-9]{8}\\b");
        try (Stream<Path> files = Files.walk(Paths.get("src/main/java"))) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Matcher m = number.matcher(new String(Files.readAllBytes(file), "UTF-8"));
                while (m.find()) {
                    // Parsed as a long because a match can reach 2199999999, which is above
                    // Integer.MAX_VALUE.
                    long id = Long.parseLong(m.group());
                    // Shifting out the low 16 bits keeps the package and type part; for 0x7f1001a3
                    // that is 0x7f10.
                    if (id >> 16 == 0x7f10) {
                        ids.add((int) id);
                    }
                }
            }
        }
        // Guards against an empty scan, such as a wrong working directory, under which the loop
        // below would check nothing and pass.
        assertTrue(ids.size() > 100);
        Resources res = RuntimeEnvironment.getApplication().getResources();
        for (int id : ids) {
            // Each message is the id in hex, so a failing id can be matched against R.
            assertEquals(Integer.toHexString(id), "string", res.getResourceTypeName(id));
            assertFalse(Integer.toHexString(id), res.getString(id).isEmpty());
        }
        // Ids that the code also reads by name must be those same resources.
        assertEquals(R.string.app_name, 0x7f100143);
        assertEquals(R.string.price_hint, 0x7f1001a3);
        assertEquals(R.string.issue_report_title, 0x7f1001a8);
        assertEquals(R.string.feedback_msg1, 0x7f1001a9);
    }
}
