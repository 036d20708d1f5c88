/*
 * Drives StandInServer end to end: each test writes a server config file, feeds party commands
 * through System.in, captures System.out and checks only how the output ends. The cases cover the
 * member and ally caps, the allowOPs bypass, the console as ally source, and a reload after the
 * file is edited mid-run.
 */
package fox.mods.ftb_max_team_size;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.*;
import java.nio.file.*;
import java.util.*;

import net.neoforged.fml.loading.StandInServer;

import org.junit.jupiter.api.Test;

class FtbMaxTeamSizeTest {
    private static final Path FILE = Path.of("target/server/serverconfig/ftb-teams-max-size.toml");
    private static final String FULL = " Component[key=ftb_max_team_size.messages.team_full, style=RED]\n";

    private static void assertEnds(String config, String ending, InputStream... input) throws Exception {
        Files.createDirectories(FILE.getParent());
        Files.writeString(FILE, config);
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The streams are read one after another, so a test can run code between two batches of
        // commands.
        System.setIn(new SequenceInputStream(Collections.enumeration(List.of(input))));
        System.setOut(new PrintStream(printed));
        StandInServer.main(new String[] {"target/server"});
        assertTrue(printed.toString().endsWith(ending), printed::toString);
    }

    private static InputStream lines(String lines) {
        return new ByteArrayInputStream(lines.getBytes());
    }

    @Test
    void joinAndInviteAreRefusedWhenTheTeamIsFullEvenForAnOpWithoutAllowOps() throws Exception {
        String refused = FULL + "returned 0, team [MEMBER, MEMBER]\n";
        assertEnds("maxTeamMemberSize = 2\nsendInActionBar = false", "C: screen closed\nC [chat]" + refused + "A: screen closed\nA [chat]" + refused,
                lines("join A\njoin B\nop C\njoin C\ninvite A D"));
    }

    @Test
    void allyIsRefusedAtItsCapSilentlyForTheConsole() throws Exception {
        assertEnds("maxTeamAlliesSize = 1", "A [action bar] Component[key=ftb_max_team_size.messages.allies_full, style=RED]\n"
                + "returned 0, team [ALLY]\nreturned 0, team [ALLY]\n", lines("ally A B\nally A C\nally console D"));
    }

    @Test
    void opsPassTheCapsWithAllowOps() throws Exception {
        // Member cap 1 and ally cap 0 would refuse B, but B is op and allowOPs is on, so B's join,
        // ally C and invited D all land in the team.
        assertEnds("maxTeamMemberSize = 1\nmaxTeamAlliesSize = 0\nallowOPs = true", "returned 1, team [MEMBER, MEMBER, ALLY, INVITED]\n",
                lines("join A\nop B\njoin B\nally B C\ninvite B D"));
    }

    @Test
    void reloadReadsTheEditedFileWhereIncludeAlliesCountsAlliesButNoInvitedPlayers() throws Exception {
        // Reading this stream rewrites the config and reports end of stream, so the edit lands
        // between the two batches, before reload.
        InputStream edit = new InputStream() {
            public int read() throws IOException {
                Files.writeString(FILE, "maxTeamMemberSize = 4\nincludeAllies = true");
                return -1;
            }
        };
        // After reload the cap is 4 with allies counted: ally C plus members D, E and F make four
        // while invited B is left out, so G is refused.
        String team = "team [INVITED, ALLY, MEMBER, MEMBER, MEMBER]\n";
        assertEnds("maxTeamMemberSize = 2", "returned 1, " + team + "G: screen closed\nG [action bar]" + FULL + "returned 0, " + team,
                lines("invite A B\nally A C\njoin D\njoin E\njoin F\n"), edit, lines("reload\njoin F\njoin G"));
    }
}
