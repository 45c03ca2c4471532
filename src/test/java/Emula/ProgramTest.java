/*
 * JUnit tests that record key sequences as programs, check the characters stored in register 8 and
 * the printed tape, then run the programs by pressing keys and check results or the red-light
 * message. Every test reads and sets static fields of Machine and P101, so Machine.powerOn runs
 * before each test rather than letting one test's state reach the next.
 */
package Emula;

import static Emula.Machine.lastPrinted;
import static Emula.Machine.press;
import static Emula.Machine.printed;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ProgramTest {

    @BeforeEach
    void powerOn() throws InterruptedException {
        Machine.powerOn();
    }

    /**
     * Keys are pressed between switching recording on and off, so they are stored as a program
     * while still being printed.
     */
    static void record(String keys) throws InterruptedException {
        P101.recordSwitch(true);
        press(keys);
        P101.recordSwitch(false);
    }

    /**
     * Reads characters 0 to count-1 of register 8; a count of zero gives an empty array.
     */
    static int[] programChars(int count) {
        int[] chars = new int[count];
        for (int i = 0; i < count; i++) chars[i] = P101.readRegChar(8, i);
        return chars;
    }

    @Test
    void recordAndRunTheRunningTotal() throws InterruptedException {
        record("AV S + A◊ V");
        assertEquals(List.of("AV", "S", "+", "Ap", "V"), printed());
        assertEquals(List.of(0xC4, 0x00, 0x40, 0x84, 0xC0), List.of(programChars(5)[0], programChars(5)[1],
                programChars(5)[2], programChars(5)[3], programChars(5)[4]));

        press("V");
        // The run halts at the S instruction and waits for a number.
        assertTrue(P101.GreenLight.isVisible(), "no green light at the S stop");
        press("5 S");
        assertEquals(List.of("5 S", "5 Ap"), Machine.lastPrinted(2));
        press("7 S");
        // Adding 7 to the running total of 5 gives 12.
        assertEquals("12 Ap", lastPrinted());
    }

    @Test
    void aConstantIsStoredAfterAUp() throws InterruptedException {
        P101.decSelector = 1;
        record("AV 2.5 A/↑ + A◊ S V");
        assertEquals("2.5 au", printed().get(1));
        // Expected stored characters for the constant and the following instructions.
        assertEquals(0x2C, P101.readRegChar(8, 1));
        assertEquals(0x52, P101.readRegChar(8, 2));
        assertEquals(0x2B, P101.readRegChar(8, 3));
        assertEquals(0x40, P101.readRegChar(8, 4));

        press("V");
        assertEquals("2.5 Ap", lastPrinted());
        press("S S");
        // The first run prints 2.5; each S adds 2.5 once more, giving 5 and then 7.5.
        assertEquals("7.5 Ap", lastPrinted());
    }

    @Test
    void printProgramListsFromTheLabel() throws InterruptedException {
        record("AV + A◊ B/↑ S V");
        int recorded = printed().size();
        // Only the lines printed after recording are compared, which drops the recording's own
        // tape.
        P101.printProgram = true;
        press("V");
        assertEquals(List.of("V", "+", "Ap", "bu"), printed().subList(recorded, printed().size()));
    }

    @Test
    void conditionalJumpRunsWhileAIsPositive() throws InterruptedException {
        record("A/V A◊ 1 A/↑ - /V S");
        press("3 ↓ /V");
        // A starts at 3 and one is subtracted each pass, so 3, 2 and 1 print before the loop ends.
        assertEquals(List.of("/V", "3 Ap", "2 Ap", "1 Ap"), lastPrinted(4));
        press("/V");
        assertEquals("/V", lastPrinted());
    }

    @Test
    void programErrors() throws InterruptedException {
        press("W");
        assertEquals(" Jump & no reference ", P101.RedLight.getText());
        // The reset clears the error before the next case is set up.
        P101.generalReset();

        // code A, unused, passes on to the next instruction
        P101.writeRegChar(8, 0, 0xC4);
        P101.writeRegChar(8, 1, 0xA0);
        P101.writeRegChar(8, 2, 0x84);
        press("V");
        assertFalse(P101.RedLight.isVisible());
        assertEquals("0 Ap", lastPrinted());

        // a program that runs past D
        for (int pgReg : new int[] {8, 6, 4, 3, 2}) {
            for (int i = 0; i < 24; i++) P101.writeRegChar(pgReg, i, 0x88);
        }
        P101.writeRegChar(8, 0, 0xC4);
        press("V");
        assertEquals(" Pg index out of bond ", P101.RedLight.getText());
    }
}
