/*
 * Exercises ObjectSaver on a small object graph, with no server running. Profile holds primitive,
 * boxed and enum values and a list. It also holds nested Home and Door objects, a Spot handled by
 * a FieldIncluder keyed by path, and a Special handled by an ObjectIncluder keyed by its supertype
 * Base. saver() builds a saver with both includers and two excluded paths. save writes the fields
 * under a YAML path, load fills a fresh object from them, and remove deletes them. Home.owner
 * points back at the profile, making a cycle that must not be followed.
 */
package me.rennovia.gblib;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.List;

import me.rennovia.gblib.utils.saver.ObjectSaver;
import me.rennovia.gblib.utils.saver.includer.FieldIncluder;
import me.rennovia.gblib.utils.saver.includer.ObjectIncluder;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** ObjectSaver. */
class SaverTest {
    /**
     * JUnit supplies a new temporary folder for each test, so no saved file carries over.
     */
    @TempDir
    File folder;

    /**
     * toString is lower case, yet the file holds HARD, so enum fields are written by their
     * constant name.
     */
    public enum Mode { EASY, HARD; public String toString() { return name().toLowerCase(); } }

    public static class Home {
        int x, y;
        Door door;
        Profile owner;
    }

    public static class Door {
        String color;
        int code;
    }

    public static class Spot {
        int a, b;
    }

    public static class Base {
        String id;
    }

    /**
     * It has no fields of its own. The includer for Base still applies to it because it is a
     * subclass.
     */
    public static class Special extends Base {
    }

    public static class Profile {
        String name;
        int level;
        List<String> tags;
        Mode mode;
        Home home;
        Spot spot;
        Special special;
        String secret;
        float speed;
        short rank;
        char grade;
        /**
         * Boxed, unlike the other numbers, so loading into a wrapper type is covered too.
         */
        Long count;
    }

    static ObjectSaver<Profile> saver() {
        // null is passed where StartStopTest passes GB-Lib's own Hookin.
        ObjectSaver<Profile> saver = new ObjectSaver<>(null);
        // Keyed by the path SPOT, which matches the root field spot ignoring case. A Spot is
        // stored as a,b, so 4 and 5 become "4,5" and are split back at the comma.
        saver.Include(new FieldIncluder<Spot, String>("SPOT") {
            public String converterTo(Spot s) { return s.a + "," + s.b; }
            public Spot converterFrom(String v) {
                Spot s = new Spot();
                s.a = Integer.parseInt(v.split(",")[0]);
                s.b = Integer.parseInt(v.split(",")[1]);
                return s;
            }
        });
        // Keyed by type, so any field of type Base or a subclass uses this includer. It writes
        // "id:" followed by the id and reads the value back as a Special after dropping the first
        // three characters, so "id:s1" loads as id s1.
        saver.Include(new ObjectIncluder<Base, String>(Base.class) {
            public String converterTo(Base b) { return "id:" + b.id; }
            public Base converterFrom(String v) {
                Special s = new Special();
                s.id = v.substring(3);
                return s;
            }
        });
        // Exclusions are dotted paths from the root, so home.door.code skips only the nested
        // door's code.
        saver.Exclude("secret");
        saver.Exclude("home.door.code");
        return saver;
    }

    @Test
    void savesLoadsAndRemovesAnObjectsFields() {
        Profile steve = new Profile();
        steve.name = "Steve";
        steve.level = 3;
        steve.tags = new java.util.ArrayList<>(List.of("a", "b"));
        steve.mode = Mode.HARD;
        steve.home = new Home();
        steve.home.x = 1;
        steve.home.y = -2;
        steve.home.owner = steve;
        steve.home.door = new Door();
        steve.home.door.color = "red";
        steve.home.door.code = 1234;
        steve.spot = new Spot();
        steve.spot.a = 4;
        steve.spot.b = 5;
        steve.special = new Special();
        steve.special.id = "s1";
        steve.secret = "hidden";
        steve.speed = 0.5f;
        steve.rank = 7;
        steve.grade = 'B';
        steve.count = 7L;
        File file = new File(folder, "saved.yml");
        // Fields go under players.steve, with nested objects as sub-sections such as
        // players.steve.home.x.
        saver().save(steve, file, "players.steve");

        YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
        assertEquals(List.of("Steve", 3, List.of("a", "b"), "HARD", 1, -2, "red", "4,5", "id:s1"),
                java.util.stream.Stream.of("name", "level", "tags", "mode", "home.x", "home.y", "home.door.color", "spot", "special").map(k -> yml.get("players.steve." + k)).toList());
        assertNull(yml.get("players.steve.secret"), "excluded");
        assertNull(yml.get("players.steve.home.door.code"), "excluded two levels down");
        assertNull(yml.get("players.steve.home.owner"), "a back reference isn't followed");

        // A new Profile gets back every kept field, including float, short, char and Long. The
        // excluded secret stays null.
        Profile loaded = saver().load(new Profile(), file, "players.steve");
        assertEquals(List.of("Steve", 3, List.of("a", "b"), Mode.HARD, 1, -2, "red", 4, 5, "s1", 0.5f, (short) 7, 'B', 7L),
                List.of(loaded.name, loaded.level, loaded.tags, loaded.mode, loaded.home.x, loaded.home.y, loaded.home.door.color, loaded.spot.a, loaded.spot.b, loaded.special.id, loaded.speed, loaded.rank, loaded.grade, loaded.count));
        assertNull(loaded.secret);

        // remove deletes the keys that save wrote.
        saver().remove(steve, file, "players.steve");
        YamlConfiguration removed = YamlConfiguration.loadConfiguration(file);
        for (String key : List.of("name", "level", "tags", "mode", "home.x", "spot", "special")) assertNull(removed.get("players.steve." + key), key);
    }

    @Test
    void includerChosenByFieldPathOrBySuperType() throws Exception {
        ObjectSaver<Profile> saver = saver();
        // getInclude takes the field and its parent's path prefix. At the root, spot matches SPOT.
        // Under the prefix spot., x has the path spot.x, which no includer names.
        assertTrue(saver.getInclude(Profile.class.getDeclaredField("spot"), "") instanceof FieldIncluder, "path matched ignoring case");
        assertNull(saver.getInclude(Home.class.getDeclaredField("x"), "spot."), "a nested field has its own path");
        assertTrue(saver.getInclude(Profile.class.getDeclaredField("special"), "") instanceof ObjectIncluder);
        // id is a String, not a Base, so no includer applies.
        assertNull(saver.getInclude(Base.class.getDeclaredField("id"), ""), "none for a String field");
        // A path includer for home.x matches once x is looked up with the prefix home.
        saver.Include(new FieldIncluder<Integer, Integer>("home.x") {
            public Integer converterTo(Integer v) { return v; }
            public Integer converterFrom(Integer v) { return v; }
        });
        assertNotNull(saver.getInclude(Home.class.getDeclaredField("x"), "home."));

        Profile bad = new Profile();
        File file = new File(folder, "bad.yml");
        // MEDIUM names no Mode constant, so mode keeps EASY while name still loads.
        java.nio.file.Files.writeString(file.toPath(), "p:\n  mode: MEDIUM\n  name: kept\n");
        bad.mode = Mode.EASY;
        saver.load(bad, file, "p");
        assertEquals(List.of(Mode.EASY, "kept"), List.of(bad.mode, bad.name), "an unknown constant leaves the enum field");
    }
}
