package Emula;

import java.io.PrintWriter;

public class StatusExe {
    static PrintWriter out1;
    public static boolean statusRepeat = false;
    public static int nrStatusRepeat;
    public static int nrStatusWait;

    public static boolean step1 =true;
    public static boolean step2 =false;
    public static boolean step3 =false;
    public static boolean step4 =false;

    static boolean endShift=false;
    static int registerToShift;

    static boolean vbFlag ;

    public static int charTM;
    static int charTARegA;
    public static int decPointCharOnA=0;
    public static int decPointCharOnM=0;
    public static int decPointCharOnSel=0;
    static int lsdRegM,lsdRegA,msdRegM,msdRegA, lsdRegAM;
    static int PO;
    public static boolean longRegFrom =false;
    public static boolean longRegTo =false;
    public static boolean splitRegTo = false;
    public static boolean otherPartLong=false;

    static int carry;

    private static boolean jumpConditionFlag;

    static boolean ffHP =false;
    static boolean ffNC =false;
    static boolean ffND =false;
    static boolean ffNE =false;
    static boolean ffNF =false;
    static boolean ffNK =false;
    static boolean ffNL =false;
    static boolean ffNM =false;

    static int memRegAddr;
    public static int tableIndex;

    public static String[][] manualStatusTable ={
            {"SM","SN","SS","SB","SC","SD","SE","SA","XX","SP","SM","SN","SS","SA","XX","XX"},
            {"SM","SN","SS","SB","SC","SD","SE","SF","SG","SH","SK","SL","SA","XX","XX","XX"},
            {"SM","SN","SS","SB","SP","SA","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX"},
            {"SB","SC","SD","SE","SM","SN","SS","SA","XX","XX","XX","XX","XX","XX","XX","XX"},
            {"SM","SN","SS","SB","SC","SD","SM","SN","SS","SA","XX","XX","XX","XX","XX","XX"},
            {"SM","SN","SS","SA","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX","XX"},
            {"SM","SN","SS","SB","SP","SM","SN","SS","SA","XX","XX","XX","XX","XX","XX","XX"}
    };

    public static String[][] pgStatusTable ={
            {"SB","SC","SD","SE","SP","SA","XX","XX","XX","XX","XX","XX","SM","SN","SS","SP"},
            {"SB","SC","SD","SE","SF","SG","SH","SK","SL","SP","SA","XX","SM","SN","SS","SP"},
            {"SB","SP","SA","XX","XX","XX","XX","XX","XX","XX","XX","XX","SM","SN","SS","SP"},
            {"SB","SC","SD","SE","SM","SN","SS","SP","SA","XX","XX","XX","SM","SN","SS","SP"},
            {"SB","SC","SD","SE","SP","SA","XX","XX","XX","XX","XX","XX","SM","SN","SS","SP"},
            {"SB","SC","SD","SE","SS","SP","SA","XX","XX","XX","XX","XX","SM","SN","SS","SP"}
    };
    public static String[] manualTypeTable ={"Transfer","Arithmetic","Jump","Print","PgConstant","RecordProgram","PrintProgram"};
    public static String[] pgTypeTable ={"Transfer","Arithmetic","Jump","Print","PgConstant","PrintClean"};

    public static final String[] statusIndexTable ={"SA","SB","SC","SD","SE","SF","SG","SH","SK","SL","SM","SN","SP","SS"};

    static final int[] registerTranslateTable ={9,1,7,2,5,0,4,3};  // Index [address code] = Destination register

    public static int addressTranslated;

    public static char[][] instrPrinterSymbolArray ={
            {'S','\u2193','\u2191','\u2195','+','-','X',':','\u25CA','*','?','\u221A','V','W','Y','Z'},
            {'S','d', 'u', 'e', '+', '-', 'X', ':', 'p', '*', '?', 'r', 'V', 'W', 'Y', 'Z'}
    };
    public static char[] addressPrinterSymbolArray ={' ','C','R','D','A','B','F','E','/','c','r','d','a','b','f','e'};
    public static char[] digitPrinterSymbolArray ={'0','1','2','3','4','5','6','7','8','9',',','-'};

    public static int printedDigit;
    public static int charToRead;


    public StatusExe(){
        java.util.Arrays.fill(logBuffer, ' ');
    }

    public boolean digPointToPrint;
    private int i=0,j=0,k=0;
    private int charValue,charRead,dummyValue,charMValue,charAValue;
    private static boolean redReg = false;
    private static int addedZeroes=0;

    private static int statusInstrCode=0,statusAddressCode=0;
    private static String statusInstrKind="";

    public static boolean newLine=false;
    public boolean constantCode=false;

    String[] instrKindTable ={"Jump","Transfer","Transfer","Transfer","Arithmetic","Arithmetic","Arithmetic","Arithmetic","Print",
            "Print","Null","Arithmetic","Jump","Jump","Jump","Jump"};

    int intA=0,intM=0,decA=0,decM=0,zeroBeforeDPA=0,zeroBeforeDPM=0,nrDigitToCare=0;

    String stringToLog;
    String lineToP;
    String lineToPNr;
    char[] logBuffer =new char[35];

    public String statusChange(int tableIndex){
        statusInstrCode = P101.instrCode;
        statusAddressCode = P101.addressCode;

        statusInstrKind = P101.InstructionKind;

        if(P101.recordProgram) statusInstrKind ="RecordProgram";

        String statusValue;

        if (ffHP) {

            for (i = 0; i < 5; i++) {
                if (pgTypeTable[i].equals(statusInstrKind)) {
                    break;
                }
            }
        }
        else  {
            for (i = 0; i < 6; i++) {
                if (manualTypeTable[i].equals(statusInstrKind)) {
                    break;
                }
            }
        }

        if (ffHP){
            statusValue = pgStatusTable[i][tableIndex];}
        else {
            statusValue =  manualStatusTable[i][tableIndex];
        }

        return statusValue;
    }

    // SET (at RESET GREEN LIGHT ON)

    public void exeSA(){
        //  Used To Set Green light or Single Step Green light
        setGreenLamp(true);
        ffHP = false;
    }

    // SEND ROUTINE
    public void exeSB(){
        setGreenLamp(false);

        memRegAddr = registerTranslateTable[statusAddressCode&7];
        j = 0;
        if (P101.SplitFlag) {
            j = 12;
        }

        if (nrStatusRepeat == 1) {
            ffNL = true;
            k = 24;


            if (memRegAddr <= 4) {
                if ((P101.readRegChar(memRegAddr,j) & 2)==2){ ffNL = false;}
            }
            else{
                ffNL = false;
            }

            jumpConditionFlag = false;
            if ((statusInstrCode & 192) == 192 & (statusAddressCode & 4) != 4) {

                if ((statusAddressCode & 8) == 8) {

                    for (i = 0; i < k; i++) {
                        charRead = P101.readRegChar(5,i);
                        if ((charRead & 2) == 2) {
                            if ((charRead & 4) == 4) {
                                break;
                            }
                            if ((charRead & 240)!=0) {
                                jumpConditionFlag = true;
                            }
                        }

                    }
                } else {
                    jumpConditionFlag = true;
                }
            } else if (P101.instrCode == 32 & P101.addressCode == 12) {

                for (i = 0; i < 24; i++) {P101.writeRegChar(9,i,0);}

                int nextChar=P101.charTAofR;
                if(nextChar == 23) nextChar = 0 ;else nextChar=nextChar+1;

                for(i = 0; i <24 ; i ++){
                    charValue=P101.readRegChar(P101.pgReg,nextChar);

                    // Shift Pg Reg on Register M
                    P101.writeRegChar(9,nextChar ,charValue);
                    nextChar++;
                    if (nextChar==24) {nextChar=0;}
                    // Reset prev TA on R
                    dummyValue = P101.readRegChar(7,P101.charTAofR);
                    P101.writeRegChar(7,P101.charTAofR,dummyValue & 254);

                    // TApgREG
                    if (P101.charTAofR == 23) {
                        P101.charTAofR=0;
                    } else{
                        P101.charTAofR++;
                    }
                    if (P101.charTAofR == 23) {
                        P101.indexPgReg++;
                        P101.pgReg=P101.pgRegTable[P101.indexPgReg];
                    }
                    dummyValue = P101.readRegChar(7,P101.charTAofR);
                    P101.writeRegChar(7,P101.charTAofR,dummyValue | 1);
                    // Exit if Marker
                    if ((charValue & 1)==1) { break;}

                }
            }else
            if(statusInstrKind.equals("Arithmetic") ) {
                if (memRegAddr != 9){
                    for (i = 0; i < 24; i++) {
                        P101.writeRegChar(9,i, 0);
                    }
                }
                if(memRegAddr<5){
                    if ((P101.SplitFlag & (P101.readRegChar(memRegAddr,11) & 255)!=0) |
                            (!P101.SplitFlag & (P101.readRegChar(memRegAddr,23) & 255)!=0)){
                        P101.setError(" Selected register Digit on TM ");
                        return;
                    }
                }
            }
            nrStatusRepeat = 0;
        } else {
            if (statusInstrCode == 176) {
                if (ffNL) {
                    P101.writeRegChar(5,23, 14);
                } else {
                    if (statusAddressCode != 4) {
                        for (i = 0; i < 24; i++) {
                            P101.writeRegChar(5,i, 0);
                        }
                        if (memRegAddr < 5) {
                            for (k = 0, i = j; k < 24; k++) {
                                charValue = P101.readRegChar(memRegAddr,i);
                                if ((charValue & 2) != 2) {break;}
                                P101.writeRegChar(5,i,charValue);
                                if (i == 23) i = -1;
                                i++;
                            }
                        } else {
                            for (i = 0; i < 24; i++) {
                                charValue = P101.readRegChar(memRegAddr,i);
                                if ((charValue & 2) != 2) continue;
                                P101.writeRegChar(5,i, charValue);

                            }
                        }
                    }
                }
                for (i = 0; i < 24; i++) {
                    P101.writeRegChar(9,i, 0);
                }
                P101.writeRegChar(9,0, 26);

            } else if (statusInstrKind.equals("Arithmetic")) {
                if (ffNL) {
                    P101.writeRegChar(9,23,14);
                } else {
                    if (memRegAddr <= 4) {
                        for (k = 0, i = j; k < 24; k++) {
                            charValue = P101.readRegChar(memRegAddr,i);
                            if ((charValue & 2) != 2) {break;}
                            P101.writeRegChar(9,i, charValue);
                            if (i == 23) i = -1;
                            i++;
                        }
                    } else {
                        for (i = 0; i < 24; i++) {
                            P101.writeRegChar(9,i,P101.readRegChar(memRegAddr,i));

                        }
                    }
                }
            }
            statusRepeat = false;
        }
    }

    // SHIFT ROUTINE (205)
    public void exeSC(){

        if (P101.SplitFlag & statusInstrCode != 176) charTM = 11; else charTM = 23;

        setGreenLamp(false);
        registerToShift = 9;
        if (step1){
            shiftStep1();
        }else if (step2) {
            endShift = false;
            shiftStep2();
        } else if (step3){
            endShift = false;
            shiftStep3();
        } else if (step4){
            shiftStep4();
            endShift = false;
        }
    }

    // SHIFT RESET (205)
    public void exeSD(){
        setGreenLamp(true);
        registerToShift = 5;

        if (step1){
            shiftStep1();
        }else if (step2) {
            endShift = false;
            shiftStep2();
        } else if (step3){
            endShift = false;
            shiftStep3();
        } else if (step4){
            shiftStep4();
            endShift = false;
        }
    }


    public void exeSE(){

        setGreenLamp(false);
        nrDigitToCare = 0;// not equals 1 flag for nrDigit
        j = 0;

        if (P101.SplitFlag) {
            j = 12;
        }

        if (nrStatusRepeat == 1
        ) {
            // FF after field digit counter
            ffNE = false;

            // FF Square Root Marker on A or M
            ffNF = false;
            ffNM = false;

            // Reset DoNotRead Flag on A & M
            for (i = 0; i < 24; i++) {
                P101.writeRegChar(5,i, P101.readRegChar(5,i) & 254);
                P101.writeRegChar(9,i, P101.readRegChar(9,i) & 254);
            }
            //Find Dec Point Char on A
            for (i = 0; i < 24; i++) {
                if ((P101.readRegChar(5,i) & 8) == 8) {
                    decPointCharOnA = i;
                    break;
                }
            }
            //Find Dec Point  on M
            for (i = 0; i < 24; i++) {
                if ((P101.readRegChar(9,i) & 8) == 8) {
                    decPointCharOnM = i;
                    break;
                }
            }
            //Find Dec Point  on Selected Register
            for (k = 0, i = j; k < 24; k++) {
                if ((P101.readRegChar(memRegAddr,i) & 8) == 8) {
                    decPointCharOnSel = i;
                    break;
                }
                if (i == 23) {
                    i = -1;
                }
                i++;
            }

            if (statusInstrKind.equals("Transfer")) {
                if (statusInstrCode != 16) {
                    longRegFrom =false;
                    longRegTo =false;
                    splitRegTo =false;
                    otherPartLong =false;

                    if ((statusInstrCode == 32) & P101.SplitFlag) {
                        if ((P101.readRegChar(9,23) & 254) != 0) {
                            longRegFrom =true;
                        }
                    } else if (statusInstrCode == 32) {
                        if ((P101.readRegChar(9,11) & 254) != 0) {
                            longRegFrom =true;
                        }
                    } else if ((statusInstrCode == 48) & P101.SplitFlag) {
                        if ((P101.readRegChar(5,23) & 254) != 0) {
                            longRegFrom =true;
                        }
                    } else if (statusInstrCode == 48) {
                        if ((P101.readRegChar(5,11) & 254) != 0) {
                            longRegFrom =true;
                        }
                    }
                    if (P101.SplitFlag & (P101.readRegChar(memRegAddr,23) & 254) != 0) {
                        longRegTo =true;
                    } else if (!P101.SplitFlag & (P101.readRegChar(memRegAddr,11) & 254) != 0) {
                        longRegTo =true;
                    }

                    if (P101.SplitFlag & (P101.readRegChar(memRegAddr,0) & 254) != 0) {
                        if (memRegAddr <= 4) {
                            splitRegTo =true;
                        }
                    } else if (!P101.SplitFlag & ((P101.readRegChar(memRegAddr,12) & 254) != 0)) {
                        if (memRegAddr <= 4) {
                            splitRegTo =true;
                        }
                    }
                    if (P101.SplitFlag & (P101.readRegChar(memRegAddr,11) & 254) != 0) {
                        otherPartLong =true;
                    } else if (!P101.SplitFlag & (P101.readRegChar(memRegAddr,23) & 254) != 0) {
                        otherPartLong =true;
                    }
                    if (((statusInstrCode == 48) & (memRegAddr == 9))) {

                    } else if (longRegFrom & splitRegTo | !longRegFrom & otherPartLong) {
                        P101.setError(" Transfer Error - Other register part not free ");
                        return;
                    }
                }
            } else if (statusInstrKind.equals("Arithmetic")) {

                lsdRegA = 0;
                msdRegA = 0;
                lsdRegM = 0;
                msdRegM = 0;
                intA = 0;
                intM = 0;
                decA = 0;
                decM = 0;
                zeroBeforeDPA = 0;
                zeroBeforeDPM = 0;

                //=============================================================================
                // Find Least Signficant Digit ON  A & M and Decimal digit on A & M
                //=============================================================================
                for (k = 23, i = decPointCharOnA; k >= 0; ) {

                    if ((P101.readRegChar(5,i) & 2) == 2) {

                        if (i == 0) i = 24;
                        i = i - 1;
                        k--;
                        decA++;
                    } else {
                        i = i + 1;
                        lsdRegA=i;
                        decA--;
                        if(i==24){lsdRegA=0;}
                        break;
                    }
                }
                for (k = 23, i = decPointCharOnM; k >= 0; ) {

                    if ((P101.readRegChar(9,i) & 2) == 2) {

                        if (i == 0) i = 24;

                        i = i - 1;
                        k--;
                        decM++;
                    } else {
                        i = i + 1;
                        lsdRegM=i;
                        decM--;
                        if(i==24){lsdRegM=0;}
                        break;
                    }
                }

                // ============================================================================================
                // Find Most Significant Digit on A & M and Integer Digit on A & M
                // ============================================================================================

                for (k = 23, i = decPointCharOnA; k >= 0; ) {

                    if (i == 24) i = 0;
                    if ((P101.readRegChar(5,i) & 2) != 2) {
                        msdRegA = i - 1;
                        break;
                    }
                    if (i == 23) i = -1;
                    i = i + 1;
                    k--;
                    intA++;

                }
                for (k = 23, i = decPointCharOnM; k >= 0; ) {

                    if (i == 24) i = 0;
                    if ((P101.readRegChar(9,i) & 2) != 2) {
                        msdRegM = i - 1;
                        break;
                    }
                    if (i == 23) i = -1;
                    i = i + 1;
                    k--;
                    intM++;

                }

                if (lsdRegA - lsdRegM < 0) {
                    lsdRegAM = lsdRegA;
                } else {
                    lsdRegAM = lsdRegM;
                }
                if (lsdRegAM==0){
                    if (lsdRegA!=0) lsdRegAM = lsdRegA; else  lsdRegAM = lsdRegM;

                }

//  SP Phase
                if (statusInstrCode <= 80) {
                    if (intA >= intM) {
                        nrDigitToCare = intA;
                    } else {
                        nrDigitToCare = intM;
                    }
                    if (decA  >= decM) {
                        nrDigitToCare = nrDigitToCare+decA;
                    } else {
                        nrDigitToCare = nrDigitToCare+decM;
                    }
                    PO=nrDigitToCare;

                    if (nrDigitToCare > 22) {
                        P101.setError(" SE +- Factors >22");
                        return;
                    }
// _PD Phase for X _ OrDigitAM
                } else if (statusInstrCode == 96) {
                    // nr digit to operate
                    if (P101.decSelector > (decA + decM)) {
                        nrDigitToCare = intA + intM + P101.decSelector;
                    } else {
                        nrDigitToCare = intA + intM + decA + decM;
                    }
                    if (nrDigitToCare > 22) {
                        P101.setError(" SE X Factors > 22");
                        return;
                    }
                    PO=intM;
                    if (decM > intA - 1 + decA) {
                        PO=PO+decM;// use PO OrDigitAM
                    } else {
                        PO=PO+intA - 1 + decA;// use PO OrDigitAM
                    }
                    System.out.println (" Mlsd " + lsdRegM + " Alsd " + lsdRegA + " - "+
                                        "Mmsd "+msdRegM+" Amsd "+msdRegA+
                                        " - PO (OrDigitAM) " + PO);

                    msdRegA=msdRegM;

// _PI Phase for :_ OrDigitAM
                } else if (statusInstrCode == 112) {

                    if (((intA == 1) & ((P101.readRegChar(5,decPointCharOnA) & 242) == 2))) {

                        for (k = 23, i = decPointCharOnA; k >= 0 && ((P101.readRegChar(9,i) & 242) == 2) && k != 0; ) {
                            if (i==0){ i =24;}
                            i=i-1 ;
                            k--;
                            zeroBeforeDPA++;
                        }
                    }
                        else{
                                zeroBeforeDPA = 0;
                            }

                    if ((intM == 1) & ((P101.readRegChar(9,decPointCharOnM) & 242) == 2)) {

//If Integer of M = 1 and is 0: the quotient's integer digits above A stand on M's zeros, mark them on A
                        for (k = 23, i = decPointCharOnM; k >= 0 && ((P101.readRegChar(9,i) & 242) == 2) && k != 0; ) {
                            P101.writeRegChar(5,i, P101.readRegChar(5,i) | 2);
                            if ( i==0){ i = 24;}
                            i=i-1 ;
                            k--;
                            zeroBeforeDPM++;
                        }
                    }
                        else {
                                zeroBeforeDPM = 0;
                            }

                    nrDigitToCare = intA + decM + zeroBeforeDPM;//nr digit

                    if ((zeroBeforeDPA==0)&(zeroBeforeDPM==0)){
                        if ((intA+decA)>(intM+decM)){
                            PO=intA+decA;
                        } else {
                            PO=intM+decM;
                        }
                    } else if ((zeroBeforeDPA != 0)&(zeroBeforeDPM == 0)){
                        PO=decA-zeroBeforeDPA;
                        if ((intM+decM)>PO){
                            PO=intM+decM;
                        }

                    } else if ((zeroBeforeDPA == 0)&(zeroBeforeDPM != 0)){
                        PO=decM-zeroBeforeDPM+1;
                        if ((intA+decA)>PO){
                            PO=intA+decA;
                        }
                    } else {
                        if ((decA - zeroBeforeDPA)>(decM-zeroBeforeDPM)){
                            PO=decA - zeroBeforeDPA+1;
                        } else{
                            PO=decM-zeroBeforeDPM+1;
                        }}

                    // To be verified if right OrDigit * + - X : / V
                    if (nrDigitToCare > 22) {
                        P101.setError(" SE : Factors > 22");
                        return;
                    }

// _PF Phase for V_ nrDigitToCare
                } else if (statusInstrCode == 176) {
                    // nr digit to operate

                    nrDigitToCare = intA + decA;
                    PO=nrDigitToCare;

                    // To be verified if right OrDigit * + - X : / V

                    if ((22 - (nrDigitToCare-1)) <= 0) {
                        P101.setError(" SE \u221A Nr Digit Control");
                        return;
                    }
                }

                // Star CBit management

                for (i = 0; i < 24; i++) {
                    P101.writeRegChar(7,i, P101.readRegChar(7,i) & 1);
                }

                System.out.println("");
                System.out.println(" LSD A="+lsdRegA+" MSD A="+msdRegA+" LSD M="+lsdRegM+" MSD M="+msdRegM);


                System.out.println(" Int A-M "+intA+" "+intM+" Dec A-M "+decA+" "+decM+" LSD AM="+lsdRegAM+" Decimal Wheel="+P101.decSelector+" Digit to care for dec control="+nrDigitToCare+" Or digit on A&M(PO)="+PO);
                System.out.println(" Only(:)Zeroes before dec point="+zeroBeforeDPM);

                // CONTROLLO SUL SEGNO DIVERSO A e M

                boolean regMNegFlag = false;
                ffNK = false;
                ffNL = false;

                if ((P101.readRegChar(9,j) & 4) == 4) {
                    regMNegFlag = true;
                }
                if ((P101.readRegChar(5,j) & 4) == 4) {
                    ffNK = true;
                }
                if (regMNegFlag & !ffNK | !regMNegFlag & ffNK) {
                    ffNL = true;
                }
                System.out.println(" M Negative " + regMNegFlag + " A Negative " + ffNK + " Sign discorde " + ffNL);

                // Dec Sel on A
                charTARegA = decPointCharOnA - P101.decSelector;

                if (charTARegA < 0) {
                        charTARegA= 24 + charTARegA;
                    }
                P101.writeRegChar(5,charTARegA,P101.readRegChar(5,charTARegA) | 1);

                System.out.println(" Decimal Selector = "+P101.decSelector+" SE Register A TA on char "+charTARegA);

            } else if (statusInstrKind.equals("Print")) {

                charTARegA = decPointCharOnSel - P101.decSelector;
                if (charTARegA < 0) {
                    charTARegA= 24 + charTARegA;
                }
                P101.writeRegChar(5,charTARegA, P101.readRegChar(5,charTARegA) | 1);
                System.out.println(" Decimal Selector = "+P101.decSelector+" SE Register A TA on char "+charTARegA);

                for (i = decPointCharOnSel; i < 24; ) {
                    charValue = P101.readRegChar(memRegAddr,i) & 2;

                    if (i == 23) k = 0;else k=i+1;


                    if (charValue != 2) break ;

                    if ((P101.readRegChar(5,k) & 1) == 1) {
                        P101.setError(" Overflow decimal digit on Print");

                        return;
                    }

                    if (i == 23) i = -1;
                    i = i + 1;
                }
            }
            nrStatusRepeat = 0;
            return;
        }
        // REPEAT NOT
        else if (statusAddressCode == 2 & statusInstrCode == 0) {
            System.out.println(" Instruction RS "+statusAddressCode);

            for (i = 0; i < 24; i++) {
                dummyValue = P101.readRegChar(7,i);
                P101.writeRegChar(7,i, P101.readRegChar(2,i));
                P101.writeRegChar(2,i, dummyValue);

            }
        }
        else if (statusInstrKind.equals("Transfer")) {
            System.out.println(" Transfer register "+statusAddressCode);
            if (statusInstrCode ==16) {    // *D Control Destination
                for (i = 0; i < 24; i++) {
                    P101.writeRegChar(5,i,0);
                }
                if (ffNL) {
                    P101.writeRegChar(5,23,14);
                } else {
                    P101.writeRegisterTo(memRegAddr);
                }
            }
            else if (statusInstrCode ==48) {//   SD Control Source with address

                if (statusAddressCode== 4) { // Control on A

                    for (i = 0; i < 24; i++) {
                        charValue = P101.readRegChar(5,i);
                        if ((charValue & 2) == 2) {
                            P101.writeRegChar(5,i,charValue & 251);
                        }
                    }
                    // Move A on M
                } else if (statusAddressCode== 8) {

                    for (i = 0; i < 24; i++) {
                        P101.writeRegChar(9,i,0);
                    }

                    j = 0;

                    charValue = P101.readRegChar(5,decPointCharOnA);
                    P101.writeRegChar(9,decPointCharOnA,charValue & 15);

                    for(i=decPointCharOnA-1; j < 23; ) {

                         charValue = P101.readRegChar(5,i);
                            if ((charValue & 2) != 2)  break;
                            P101.writeRegChar(9,i, charValue);

                            if (i == 0) i = 24;
                            i = i - 1;
                            j++;
                        }

                }else if (statusAddressCode== 2) {

                }

                // Control Source or Destination with Status Character
                else {
                    P101.exchangeRegister(memRegAddr);


                    if (ffNL) {
                        P101.writeRegChar(5,23,14);
                    }

                }
            }// 32-48 conditions
            if (statusInstrCode == 32 & (memRegAddr != 9 & memRegAddr != 5)) {
                P101.writeRegisterFrom(memRegAddr);
            }
        }

        if (statusInstrKind.equals("Arithmetic")) {
            if (statusInstrCode == 96) {
                for (i = 0; i <24 ; i ++){
                    charValue=P101.readRegChar(5,i);
                    P101.writeRegChar(5,i, charValue & 15);
                    if ((charValue & 2) == 2) {
                        dummyValue = charValue & 240 ^ 240;
                        charValue=P101.readRegChar(7,i);
                        P101.writeRegChar(7,i, (charValue & 1) | dummyValue);
                    }
                }
            } else if (statusInstrCode == 176) {
                ffNL = false;
                ffNC=false;
                if ((P101.readRegChar(5,0) & 8)==0) {
                    for(i = 23; i > 0; i --)
                    {
                        if ((P101.readRegChar(5,i)&8)==8) {
                            if((i&1)==1){ ffNC=true;}
                            break;
                        }
                    }
                }
                System.out.println(" OddRootFlag = "+ffNC);

                // Square root constant on M
                P101.writeRegChar(9,0,18);
            }
        }
        statusRepeat = false;
        if ( ffHP & statusInstrCode == 144) {
             tableIndex=tableIndex+2;
        }
    }

    // Carry pre-check of A and M
    public void exeSF(){
        setGreenLamp(false);
        vbFlag = false;

        if (statusInstrCode ==96 |
                (statusInstrCode ==176  & ffNL)     |
                (statusInstrCode ==80  & ffNL)  |
                (statusInstrCode ==64 & !ffNL)) {
            vbFlag = true;
            return;
        } else if (statusInstrCode ==112) {
            int charToBeginControl = charTARegA - 1;
            if (charToBeginControl == -1) charToBeginControl = 23;
            // Down M's digits from the char below A's wheel marker: M's decimal point there ends the quotient
            for (k = 0, nrStatusRepeat = 1,
                         i=charToBeginControl; k < 24; k++) {
                if (i==-1) i=23;

            charValue = P101.readRegChar(9,i) & 8;
            dummyValue = P101.readRegChar(9,i) & 2;

            if (dummyValue ==0){break;}

            if (charValue == 8) {
                nrStatusRepeat = 0;
                tableIndex=tableIndex+3;
                break;
            }
            i = i - 1;
        }
        } else if ((statusInstrCode ==176) & ffNC){
               ffNC=false;
            for (i = 0; i < 24; i++) {
                if (((P101.readRegChar(5,i) & 1) == 1) & ((P101.readRegChar(9,i) & 8) == 8)) {
                    P101.writeRegChar(5,i,P101.readRegChar(5,i)|8);
                    nrStatusRepeat = 0;
                    tableIndex=tableIndex+3;
                    return;
                }
            }

            P101.shiftRegister(5);
            msdRegA=msdRegA+1;

            charTARegA=charTARegA+1;
            PO=PO+1;

            if (lsdRegA==24){lsdRegA=0;}

            if (charTARegA==24){charTARegA=0;}
        }
        if (!vbFlag) {
            j = lsdRegAM;
            ffNE = false;
            for (i = 0; i < PO; i++)
            {
                carry = 0; // New Sum - No Carry Digit

                if (ffNE) carry = 16;

                charValue=P101.readRegChar(9,j);
                charValue= charValue & 240;
                dummyValue=P101.readRegChar(5,j);

                dummyValue = ((dummyValue  ^ 240) & 240);

                ffNE = false;
                if (((charValue + dummyValue + carry) > 255)) {


                    ffNE = true;
                }
                j = j + 1;
                if (j == 24) j = 0;
            }
        }
    }

    // Test for Sign & With Square Root
    public void exeSG(){

        setGreenLamp(true);

        ffNM=false;

        if (ffNE){ffNM=true;}

        ffNE=false;

        System.out.println(" A+M (VB) "+vbFlag+" - VB/ & A<M (NM) "+ffNM);
        //Used for Square Root
        if (ffNL & (statusInstrCode ==176)) {
            for (i = 0; i < 24; i++) {

                charValue = P101.readRegChar(5,i) & 2;

                if (charValue == 2) {

                    charValue=P101.readRegChar(7,i);
                    charValue=charValue+16;
                    P101.writeRegChar(7,i,charValue);
                    break;
                }
            }
            // Check previous step level or divide
        } else if (!ffNM & ((statusInstrCode ==96)  |
                (statusInstrCode ==112))) {
            for (i = 0; i < 24; i++) {
                charValue = P101.readRegChar(9,i) & 8;
                if (charValue == 8) {
                    charValue=P101.readRegChar(7,i);
                    if (((charValue & 240)==144)&(statusInstrCode ==112)){
                        P101.setError(" Divide by 0");
                        return;
                    }
                    charValue=charValue+16;
                    P101.writeRegChar(7,i,charValue);

                    if ((charValue & 510) == 256) {
                        ffNM=true;
                        P101.shiftRegisterNoTA(7);

                        System.out.println(" R Digit = 0. NM " + ffNM);

                    }
                    break;
                }
            }
        }
        //Used for : & V
        else if (ffNM & ((statusInstrCode ==112) | (statusInstrCode ==176)))
        {
            P101.shiftRegisterNoTA(7);

        }
        // Used for Add Subtract
        else if (statusInstrCode < 96) {
            for (i = 0; i < 24; i++) {
                charValue=P101.readRegChar(5,i);
                P101.writeRegChar(5,i,charValue|P101.readRegChar(9,i)&2);
            }
        }
    }

    // Routine Add -Subtract --D- +--------------> Marcatori
    public void exeSH(){

        setGreenLamp(true);

        //X or V
        if ((statusInstrCode>80) & (ffNM)){
            if (((statusInstrCode ==176) & (P101.readRegChar(5,msdRegA)==2))){
                P101.writeRegChar(5,msdRegA,0);
            }else {
                PO=PO+1;

                msdRegA=msdRegA+1;
            }

            P101.shiftRegister(5);

            lsdRegA=lsdRegA+1;
            charTARegA=charTARegA+1;

            if (lsdRegA==24){lsdRegA=0;}

            if (charTARegA==24){charTARegA=0;}
            System.out.println(" Mlsd " + lsdRegM + " Alsd " + lsdRegA + " - "+
                    "Mmsd " + msdRegM + " Amsd " + msdRegA +
                       " - PO (OrDigitAM) " + PO);

        }else { //Add Subtract next step
            j=lsdRegAM;

            if(vbFlag){
                if (statusInstrCode ==176){// Root V
                    ffNE = true;
                    j=0;

                    for(i=0;i<PO;i++){
                        carry=0;

                        if (ffNE) carry=16;// Operation Carry Digit

                        charValue=P101.readRegChar(5,j)+carry;
                        P101.writeRegChar(5,j,charValue);
                        ffNE=false;

                        if (charValue>159) {
                            ffNE=true;
                            P101.writeRegChar(9,j,P101.readRegChar(9,j)|1);

                        }

                        j = j + 1;
                        if (j == 24) j = 0;

                    }
                } else{

                    //  The addition is performed without the Moving Dec Digit(s)
                    // Digit(s) to care are perform by another step

                    int serviceBits=0;

                    for(i=0;i<=PO;i++){
                        carry=0;
                        if (ffNE) carry=16;// Operation Carry Digit
                        ffNE = false;

                        charValue=P101.readRegChar(9,j);
                        dummyValue=P101.readRegChar(5,j);

                        if ((charValue & 2) == 2) serviceBits = 2;

                        dummyValue = ((charValue & 240) + ( dummyValue | serviceBits) + carry);

                        P101.writeRegChar(5,j,dummyValue);

                        if (dummyValue >= 160) {
                            ffNE = true;

                            if (j == 23) k = 0; else k=j + 1;

                            P101.writeRegChar(9,j, charValue | 1);

                            dummyValue=P101.readRegChar(5,k);

                            if (dummyValue==0){
                                P101.writeRegChar(5,k, 2);
                                PO=PO+1;
                            }
                        }
                        j = j + 1;
                        if (j == 24) j = 0;
                    }
                }
            } else {

                for(i=0;i<PO;i++){

                    carry=0; // New Sum - No Carry Digit

                    if (ffNE) carry=16;// Operation Carry Digit

                    charValue=P101.readRegChar(9,j);
                    dummyValue=P101.readRegChar(5,j);
                    int serviceBits = dummyValue & 15;

                    dummyValue =dummyValue & 240;

                    if (ffNM) {
                        dummyValue =  (((charValue ^ 240) & 240) + dummyValue + carry);
                    } else {
                        dummyValue = (charValue & 240) + (dummyValue ^ 240) + carry;
                    }

                    P101.writeRegChar(5,j,(dummyValue|serviceBits)&255);

                    ffNE = false;      //Next Step Carry Flag
                    if (dummyValue > 255) {
                        ffNE = true;

                        P101.writeRegChar(9,j, charValue| 1);
                    }

                    j = j + 1;
                    if (j == 24) j = 0;
                }
            }
        }
    }

    // Recomplement A or Minus the Highest PO Track
    public void exeSK(){

        setGreenLamp(false);
        nrStatusRepeat = 0;

        if ((((statusInstrCode & 32) != 32) | !ffNM)){

            j = lsdRegAM;
            for(i=0;i<PO+1;i++) {

                charValue = P101.readRegChar(9,j);

                dummyValue = charValue & 1;

                if (dummyValue == 1) {

                    dummyValue = P101.readRegChar(5,j) + 0x60;
                    dummyValue = dummyValue & 255;

                    P101.writeRegChar(5,j, dummyValue | 2);
                    P101.writeRegChar(9,j, charValue & 254);
                }
                j = j + 1;
                if (j == 24) j = 0;
            }

            j = lsdRegAM;
            if (!vbFlag) {

                for(i=0;i<PO;i++) {
                    P101.writeRegChar(5,j,P101.readRegChar(5,j) ^ 240);
                    j = j + 1;
                    if (j == 24) j = 0;
                }
            }

            if ((statusInstrCode & 32) == 32) {
                nrStatusRepeat=1;
            }
        }

        if (statusInstrCode == 96) {
            ffNF = true;
            nrStatusRepeat = 0;

            for(i=0;i<24;i++) {
                if ((P101.readRegChar(7,i) & 240) != 0) {
                    ffNF = false;
                    nrStatusRepeat = 1;

                    break;
                }
            }
        } else if (statusInstrCode >= 112) {nrStatusRepeat = 1;}

        if (((statusInstrCode ==176) & ffNL )){
            P101.writeRegChar(5,0,P101.readRegChar(5,0) +16);
        }
        // Square Root Section
        if (statusInstrCode ==176) {

            if(!ffNM) {
                for (i = 0; i < 24; i++) {
                    charValue=P101.readRegChar(5,i);
                    dummyValue=P101.readRegChar(9,i);

                    int bitTAOfA = charValue & 1;
                    P101.writeRegChar(5,i,dummyValue | bitTAOfA);

                    P101.writeRegChar(9,i,charValue & 254);

                }
                if (ffNL) {ffNL = false;} else{ffNL = true;}

                System.out.print(" \u221A NL " + ffNL);
            } else {
                ffNC = true;

                charValue=P101.readRegChar(9,0);
                P101.writeRegChar(9,0,18);
                dummyValue=P101.readRegChar(9,1);

                //Shift M = 23 tracks
                P101.writeRegChar(9,1,charValue&224);

                for (i=2;i<23;i++){
                    charValue=P101.readRegChar(9,i);
                    P101.writeRegChar(9,i,dummyValue);
                    dummyValue=charValue;
                }
                // Decimal point on track 1 of A moves to M
                i=1;
                dummyValue=P101.readRegChar(5,i);
                if ((dummyValue&10)==10){
                    P101.writeRegChar(5,i,(dummyValue&243)|2);
                    P101.writeRegChar(9,i,P101.readRegChar(9,i)|8);

                    System.out.println(" Square Root-Dec.Point from A to M");
                }
                P101.writeRegChar(5,0,P101.readRegChar(5,0)|2);
                P101.writeRegChar(5,1,P101.readRegChar(5,1)|2);

                ffNM=false;
            }
        }
        if (nrStatusRepeat != 0) {

            nrStatusRepeat = nrStatusRepeat - 1;

            tableIndex = tableIndex -4;
        }
    }

    // SET and READ Carry E [8]  PROT Char N [4]  & PROT F [2] to protect O [8]
    public void exeSL(){

        setGreenLamp(false);

        //Find Decimal Point position on A
        for (i = 0; i < 24; i ++) {
            if ((P101.readRegChar(5,i) & 8) == 8) {
                decPointCharOnA = i;
                break;
            }
        }

        charTARegA = decPointCharOnA - P101.decSelector;
        if (charTARegA < 0) {
            charTARegA= 24 + charTARegA;

        }
        k=P101.decSelector;

        boolean firstNZDigit =false;
        for (i = charTARegA; k >=0; i ++,k--) {
            if (i == 24) i = 0;
            if ((P101.readRegChar(7,i) & 248) != 0) {firstNZDigit =true;}
                if (firstNZDigit){
                    P101.writeRegChar(5,i, P101.readRegChar(5,i) |2);
                    P101.writeRegChar(7,i, P101.readRegChar(7,i) |2);
                    P101.writeRegChar(9,i, P101.readRegChar(9,i) |2);
                }
        }
        // Reset Nud Digit Track for Square Root
        if ((statusInstrCode==176 )& (!P101.SplitFlag)) {
            P101.writeRegChar(9,0, 0);
        }

        if (((statusInstrCode==176 )& (P101.SplitFlag))) {
            P101.writeRegChar(9,12, 0);
        }

        for (i = 23; i >= 0 ; i --) {
            dummyValue= P101.readRegChar(5,i) & 251;
            P101.writeRegChar(5,i,dummyValue);
        }
// Highest Track 4 check on Constant position, if NOT ZERO send N digit (10)
        // Square root N
        if (statusInstrCode >= 112) {

            for (i=0;i<24;i++){
                k=0;

                if ((P101.readRegChar(7,i)&1)==1){k=1;} //M Marker
                j=0;
                if ((P101.readRegChar(5,i)&2)==2){k=k+2;}; // Reset
                    if ((P101.readRegChar(7,i) &240)>0){j=2;//H
                }

                dummyValue=P101.readRegChar(7,i)&240;

                charValue = P101.readRegChar(5,i)&254;

               if (charValue >= 2 ) { charValue=charValue | 2;}

                P101.writeRegChar(5,i,dummyValue | charValue&11 | j );
                P101.writeRegChar(7,i,charValue&254 | k |j);
            }
        } else {
            for (i=0;i<24;i++){
                P101.writeRegChar(7,i,P101.readRegChar(7,i)&1);}

            for (i=0;i<24;i++){
                k=P101.readRegChar(7,i);
                charValue = P101.readRegChar(5,i)&254;

                if (charValue > 0) {charValue=charValue | 2;}
                P101.writeRegChar(7,i,charValue |k);
            }
        }

        // Reset Vb signs on D&E
        if (charTARegA==0) {k=24;} else{k=charTARegA;}

        for (i = k-1 ; i >=0 && (P101.readRegChar(5,i)&2)==2;i --) {
            P101.writeRegChar(5,i, 0);
            if (i==0){
                i = 24 ;
            }
        }

        // Marker Nud on [12] with Constant code
        if (statusInstrCode==176)
        {
            for (i =1; i < 24; i++) {
                if (P101.readRegChar(9,i)!=0){
                    P101.writeRegChar(9,i, P101.readRegChar(9,i)|2);
                }
            }

            if (P101.SplitFlag) {
                P101.writeRegChar(7,12,0);
            } else {
                P101.writeRegChar(7,0,0);
            }
        }

        //Protected / Not Protected Flag
        k = 2;
        // * + - Factor control
        if (statusInstrCode <=80){
            if ((ffNM & !ffNK)|(!ffNM & ffNK)){
                k = 6;
            }
            // X and : control, ffNL Discorde SignFlag
        } else if (statusInstrCode <=112){
            if (ffNL){   k = 6;
            }
        }

        for (i = 0; i < 24;) {
            dummyValue=P101.readRegChar(5,i);

            if ((dummyValue&2)==2){
                P101.writeRegChar(5,i,dummyValue|k);
                // Sign over-flagged on Div factors
            }

            i = i + 1;
        }

        if (!ffHP & ((statusInstrCode & 32) == 32)) {

            tableIndex = 0;

           P101.forceAPrint();
        }
        ffNM = false;
    }


    public void exeSM(){


        setGreenLamp(true);

        digPointToPrint= true;
        printedDigit = 0;
        charToRead = 0;
        memRegAddr = registerTranslateTable[statusAddressCode&7];
        newLine=false;

        if (statusInstrKind.equals("Print")==true & statusAddressCode==8 & !P101.recordProgram &!P101.printProgram ) {

            newLine=true;
        }
        else{
            if (nrStatusRepeat == 2) {

                char symbolToPrint= instrPrinterSymbolArray[0][statusInstrCode / 16];
                char symbolToLog= instrPrinterSymbolArray[1][statusInstrCode / 16];

                P101.PrinterTable.setValueAt(symbolToPrint, 23, 27);
                //Logger
                P101.printerLineNr++;

                String sPrinterLineNr=""+P101.printerLineNr;

                for (i=0;i<sPrinterLineNr.length();i++){
                    logBuffer[i]=sPrinterLineNr.charAt(i);
                }

                logBuffer[32]=symbolToLog;

            } else if (nrStatusRepeat == 1) {
                //Print Address

                char symbolToPrint =  addressPrinterSymbolArray[statusAddressCode];
                P101.PrinterTable.setValueAt(symbolToPrint, 23, 26);
                logBuffer[31]=symbolToPrint;
            }
        }
    }

    // Check for decimal digit to print - check sign one position before last the insert dot
    public void exeSN(){

        int lsdRegX, msdRegX;
        lsdRegX = 0;
        msdRegX = 0;

        setGreenLamp(false);
        if(newLine){
            return;
        }
        if (printedDigit == 0) {
            addedZeroes = 0;
            memRegAddr = registerTranslateTable[statusAddressCode&7];
             // *C Division quotient transfered in register *a: only integer digits are sent to print division
                    // *I X or square root result transfered in register *a. Only decimal digits sent to print
            if ((memRegAddr == 7) & (statusInstrCode ==176 )) {
                lsdRegX = 1;
            }

            if (P101.SplitFlag) {
                lsdRegX = 12;
            }
            charToRead = lsdRegX;

            // Control of nr digit to print
            k = 23;
            j = 0;
            if (P101.SplitFlag) {
                j = 12;
            }
            for (i = j; k > 0;) {
                if (i == 24) i = 0;
                if ((P101.readRegChar(memRegAddr,i) & 2) == 2) {
                    if (i == 23) i = -1;
                    i = i + 1;
                    k--;
                } else {
                    if (i == 0) i = 24;
                    msdRegX=i-1;
                    break;
                }
            }
            System.out.println();
            System.out.println(" LSD "+lsdRegX+" MSD "+msdRegX);

            redReg = false;

            if (statusInstrKind.equals("Print")) {

                // *b-c Square Root Transfered in R printed as Integer digit

                if (memRegAddr == 7)
                {
                    for (i = 0; i < 23;) {

                        if ((P101.readRegChar(7,i) & 8) == 8) {
                            for (k = 0, j = i; k < 15 && (P101.readRegChar(7,j) & 2) == 2;) {

                                if (j == 0) j = 24;
                                j = j - 1;
                                k=k+1;
                            }
                            charToRead=j+1;

                            for (k = 0; k < 23;) {
                                if (j == 24) j = 0;
                                if ((P101.readRegChar(7,j) & 2) != 2) {
                                    break;
                                }
                                j = j + 1;
                                k=k+1;
                            }
                            for (; k < 23 && (P101.readRegChar(7,j) & 248) == 0;) {
                                P101.writeRegChar(7, j, 0);
                                if (j == 0) j = 23;
                                j = j - 1;
                                k=k+1;
                            }
                            break;
                        }
                        i = i + 1;
                    }
                    // Monitor Dec digits to add Zs before errors

                } else{
// check if is the first time for this number c.Print
                    if (!P101.SplitFlag) {

                        // Dec Position (Dec Selector) < => Dec Number on selected Register (D or E)
                            //  add Z on missing decimal digits
                        int decDigit=decPointCharOnSel;
                        if (P101.decSelector>decDigit){
                            addedZeroes=P101.decSelector-decDigit;
                        }

                    } else if (decPointCharOnSel>= 12) {
                        // Dec Position (Dec Selector)  < => Dec Number on selected Register(D or E)
                        int decDigit = decPointCharOnSel - 12;
                        addedZeroes=P101.decSelector-decDigit;
                    }else {
                        addedZeroes=P101.decSelector-(12 + decPointCharOnSel);
                    }
                }
            } else {
                // Print Overflow if any printed
                memRegAddr = 9;
                charToRead = P101.charTAofR + 1;

                if (charToRead == 24) charToRead = 0;
            }
            // Check i digit is present
            if (P101.printProgram) {
                statusRepeat = false;
                return;
            }

            if(!statusInstrKind.equals("Print")) {
                if (!ffHP & P101.noKeyboardDigit ){
                    statusRepeat = false;
                    return;
                }
            }
        }

// Add Z on decimal missing digits
        if (addedZeroes > 0){


            P101.PrinterTable.setValueAt("0", 23, 24 - printedDigit);
            logBuffer[29-printedDigit]='0';

            printedDigit++;
            addedZeroes--;

            return;
        }
// Reset Printed Digit when arrive to LSD
        if (charToRead == 24) {
            charToRead = 0;
        }

        charValue = P101.readRegChar(memRegAddr,charToRead);

        charToRead++;

        if ((charValue & 2) == 2) {

            if ((charValue & 4) == 4) {
                redReg = true;
            }

            if (((charValue & 8) == 8) & (digPointToPrint) & (printedDigit != 0)) {
                digPointToPrint = false;

                P101.PrinterTable.setValueAt(".", 23,24 - printedDigit);
                logBuffer[29-printedDigit]='.';
                charToRead--;
            } else {

                charValue = (charValue & 240)/16;

                P101.PrinterTable.setValueAt(charValue, 23, 24 - printedDigit);
                logBuffer[29-printedDigit]=digitPrinterSymbolArray[charValue];
           }
            printedDigit++;
        } else {
            if (redReg) {

                P101.PrinterTable.setValueAt("-", 23, 24 - printedDigit);
                logBuffer[29-printedDigit]='-';
            }

            nrStatusRepeat = 0;
        }
    }
// Select Pg Inst
    // Specific Programming
    public void exeSP(){

        setGreenLamp(true);

        ffHP = true;

        // SP - Reset program sign(EXCl)
        for (i = 0; i < 24; i++) {

            // Not Exclude
            dummyValue = P101.readRegChar(7,i);
            P101.writeRegChar(7,i, dummyValue & 254);
        }
        if (jumpConditionFlag) {

            jumpConditionFlag = false;
            P101.indexPgReg=0;

            boolean referenceFound = false;
            int reference = statusInstrCode|statusAddressCode|4;

            //  Jump Reference Search on 5 possible pg register
            for(j=0;j<6 && !referenceFound; j++) {
                // Error No reference found
                if (j==5) {
                    P101.setError(" Jump & no reference ");
                    dummyValue = P101.readRegChar(7,23);
                    P101.writeRegChar(7,23,dummyValue | 1);
                    P101.indexPgReg=0;
                    P101.pgReg=P101.pgRegTable[P101.indexPgReg];
                    break;
                }

                P101.pgReg=P101.pgRegTable[j];
                P101.indexPgReg=j;

                for( i= 0; i < 24;i++){
                    dummyValue = P101.readRegChar(P101.pgReg,i);

                    if (dummyValue==reference){
                        referenceFound=true;
                        P101.charTAofR=i;

                        break;
                    }
                }

            }
        }
//SP load constant

        if (!P101.recordProgram & !P101.printProgram & (P101.instrCode==32) & (P101.addressCode==12)){
            constantCode = true;
        }

        // newPgRegInstruction Table
        int newPgReg= P101.pgReg;
        int newInstr= P101.charTAofR;
        int newIndPgReg;

        if (P101.charTAofR == 23) {

            newInstr = 0;
            // move to the next Pg register unless loading a constant
            if (!constantCode){
                newIndPgReg= P101.indexPgReg+1;
                newPgReg=P101.pgRegTable[newIndPgReg];
            }
        } else {
            newInstr=newInstr+1;
        }

        // read new r instruction
        dummyValue = P101.readRegChar(newPgReg,newInstr);
        statusInstrCode = dummyValue&240;
        statusAddressCode = dummyValue&15;

        P101.SplitFlag = false;

        if ((statusAddressCode & 8) == 8) {
            P101.SplitFlag = true;
        }

        if (dummyValue==0){

            P101.InstructionFlag = false;
            P101.addressCode =0 ;
            P101.newStatus="SA";

            nrStatusRepeat = 0;
            tableIndex = 0;
            ffHP = false;

        }

        if (P101.charTAofR == 23) {

            if (!constantCode){
                P101.indexPgReg++;
            }

            constantCode = false;

            if (P101.indexPgReg>4){

                dummyValue = P101.readRegChar(7,P101.charTAofR);
                P101.writeRegChar(7,P101.charTAofR,dummyValue|1);
                P101.setError(" Pg index out of bond ");
                return;
            }

            P101.charTAofR= 0;
            P101.pgReg = P101.pgRegTable[P101.indexPgReg];

        } else {
            P101.charTAofR = P101.charTAofR + 1;
        }
        // Marker On R RegisterTA
        dummyValue = P101.readRegChar(7,P101.charTAofR);
        P101.writeRegChar(7,P101.charTAofR,dummyValue|1);

        System.out.println();
        System.out.println(" SP - TA on R "+P101.charTAofR+ "- Instruction "+statusInstrCode/16+
                "- Address "+statusAddressCode+"- Pg Regiter "+P101.pgReg+" ***** ");

        // Set instruction flag and decode & Start Cibernetic mode
        P101.InstructionKind = instrKindTable[statusInstrCode/16];
        P101.instrCode = statusInstrCode;
        P101.addressCode = statusAddressCode;
        P101.InstructionFlag = true;

        if(!P101.recordProgram & P101.printProgram  ){
            tableIndex=12;
        }
        else { tableIndex = 0;}
    }

    public void exeSS(){
        setGreenLamp(false);

        P101.noKeyboardDigit = true;

        //CHECK FOR ACCUM. REGISTER RESET IN FLOWCHART

        if (!P101.recordProgram & !P101.printProgram & (statusInstrCode&240)==144 & (memRegAddr<=5))
        {
            // SS - Accumulator Control if in single step
            k = 0;
            j = 0;
            if (P101.SplitFlag) {
                j = 12;
            }
            i = 23;
            if (P101.SplitFlag) {
                i = 11;
            }

            // Only when the highest character of the register is free
            if ((P101.readRegChar(memRegAddr,i) & 2) != 2) {
                for (i = j; k < 23;) {

                    charValue = P101.readRegChar(memRegAddr,i) & 2;

                    if (charValue == 2) {

                        P101.writeRegChar(memRegAddr,i, 0);
                        if (i == 23) i = -1;
                        i = i + 1;
                        k++;
                    } else {

                        if (memRegAddr == 5) {
                            P101.writeRegChar(memRegAddr,23,14);
                        }
                        break;
                    }
                }
            }
        }

        if ( ffHP & statusInstrCode == 144 &!P101.printProgram){
            return;
        }

        //Logger

            for(i=1;i<24;i++) {
                for (j = 0; j < 28; j++) {
                    P101.PrinterTable.setValueAt(P101.PrinterTable.getValueAt(i, j), i - 1, j);
                }
            }

            P101.out1.println(logBuffer);
            P101.out1.flush();

            for(j=0;j<28;j++) {
                P101.PrinterTable.setValueAt("", 23, j);
            }

            for(i=0;i<logBuffer.length;i++){logBuffer[i]=' ';}

        P101.PrinterLineNr.setText(String.valueOf(P101.printerLineNr));

    }

    public void shiftStep1(){

        shiftAndReadOnTM();

        charValue= charValue & 2;

        if (charValue != 2) {
            endShift = true;

        } else {
            endShift = false;
        }
        if (endShift) {
            step1 = false;
            step2 = true;
            ffND=false;
        }
    }

    public void shiftStep2(){
        //  shiftes digit off on steps
        shiftAndReadOnTM();


        if (charValue >= 10) {
            endShift = true;

            if (statusInstrKind.equals("Arithmetic")) {
                // Not division
                if (statusInstrCode != 112) {

                    if ((charValue & 8) == 8) {
                        statusRepeat = false;
                        // Square root, or multiply on SD, with digit bigger than 8
                    } else
                        if (((P101.instrCode == 176) | (P101.instrCode == 96) & P101.newStatus.equals("SD")) && charValue > 8) {
                            statusRepeat = false;
                        }

                } else{
                    if ((statusInstrCode == 112)  & (charValue > 15 | P101.newStatus.equals("SD"))) {
                        statusRepeat = false;
                    }}
            }

            if (!statusRepeat) {

                P101.shiftRegister(registerToShift);

                i=0;
                if (charTM==11){i=12;}

                System.out.println(" Most Significant Digit on  "+i);
            }

        } else {
            endShift = false;
            P101.writeRegChar(registerToShift,charTM,0);
        }
        if (endShift) {
            step2 = false;

            if (statusInstrKind.equals("Arithmetic")) {
                step3 = true;
            } else {
                step4 = true;
            }
        }
    }

    public void shiftStep3(){

        shiftAndReadOnTM();

        if (statusInstrCode != 112) {
            // Stop on decimal point
            if (!((charValue & 8) == 8)) {
                return;
            }
            endShift = true;
            statusRepeat = false;
            P101.shiftRegister(registerToShift);

            System.out.println(" Decimal point on "+charTM);

            // Division
        } else if (charValue > 7) {
            endShift = true;
            statusRepeat = false;

            P101.shiftRegister(registerToShift);

            System.out.println(" Digit not zero on "+charTM);

        }
    }

    public void shiftStep4(){

        shiftAndReadOnTM();

        charValue= charValue & 2;

        if (charValue != 2) {
            endShift = true;
            statusRepeat = false;
            constantCode=false;

            if (!P101.recordProgram & P101.printProgram & P101.newStatus.equals("SD") & (P101.instrCode==32) & (P101.addressCode==4)){

                constantCode = true;

                for (i=0;i<24;i++){
                    charValue=P101.readRegChar(9,i);
                    dummyValue = charValue & 2;
                    if (dummyValue != 2) {
                        charValue=P101.readRegChar(9,i-1);
                        P101.writeRegChar(9,i-1,charValue|1);
                        break;
                    }
                }

                P101.writeRegisterFrom(8);
                P101.pgReg=8;
                tableIndex=tableIndex+3;
                return;
            }
        }
    }

    public void shiftAndReadOnTM(){

        P101.shiftRegister(registerToShift);

        charValue=P101.readRegChar(registerToShift,charTM);
    }

    void setGreenLamp(boolean lFlag){
        P101.GreenLight.setVisible(lFlag);
        P101.GreenLight.setOpaque(lFlag);

    }
}
