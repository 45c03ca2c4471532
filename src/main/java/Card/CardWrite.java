package Card;

import Emula.P101;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;

/**
 * Writes the program registers as a card file, one code per call, in the three-character layout
 * that CardRead and CardToTxt read.
 */
public class CardWrite {


	static int programLine=1;
	static boolean fileOk=true;
	static boolean newRegisterFlag=false; //new register read
	static boolean cardParityError=false;
	static int charProgramm=0;
	static File f;
	static FileWriter fw=null; 
	static BufferedWriter bufwriter;

	public  CardWrite(File f) {
		//open card file
		try {
			fw = new FileWriter(f);
			bufwriter = new BufferedWriter(fw);
		} catch (Exception e) {
			// no card: the card cycle ends with the error light on
			P101.SOFlag=false;
			P101.setError(" Error opening Card File");
		}
	}

	public static void writeCardByte(){

 		// This is reset on every call, so the test below always passes. physicalCardCycle, or a
 		// failed write, can clear it to end the card.
 		fileOk=true;
		char[] parityArray = {
                 		      '0','1','1','0','1','0','0','1','1','0','0','1','0','1','1','0'};
		char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};

		if (fileOk) {
			int instCode = physicalCardCycle();
			char computedCheck;
			int aComputedCheck = parityArray[instCode & 0xf];
			int iComputedCheck = parityArray[instCode / 16];
			if (aComputedCheck == iComputedCheck) {
				computedCheck = '0';
			} else {
				computedCheck = '1';
			}
			try {
				// Writes the address digit (low nibble) first, then the instruction digit (high
				// nibble), then the check. Example: 0xB4 becomes "4B" plus its check.
				fw.write(hexArray[instCode & 0xf]);
				fw.write(hexArray[instCode / 16]);
				fw.write(computedCheck);
				// The 120th line gets no newline.
				if (programLine < 120)fw.write(0x0a);
			} catch (Exception e) {
				// the card is not written whole: it ends here with the error light on
				fileOk=false;
				P101.SOFlag=false;
				P101.setError(" Error writing Card File");
			}
			System.out.print(" Program line "+programLine+" Write - Code ");
			// The console omits an address of 0, as CardToTxt drops 'M'.
			if ( (instCode & 0xf) != 0)
 			 System.out.print(hexArray[instCode & 0xf]);
 			 System.out.print(hexArray[instCode / 16]);
			 System.out.print(" Parity check "+computedCheck);
			 if (!fileOk) {
				 try {
					 System.out.println(" Card write end ");
					 fw.close();
				  } catch (Exception e) {
					 P101.setError(" Error writing Card File");
 				  }
			 }else{
				 System.out.println(" Wait for write next byte");
				 programLine++;
 			 }
  	 	 }//fileok
 	}//writeCardByte
 	
  
  	static int physicalCardCycle(){
  		
  		int charValue;
  		int iCode;
 
  		//new physical card
          if (P101.firstCardCycle){
  			programLine=1;
  		    P101.indexPgReg=0;
  		    if (P101.printProgram) P101.indexPgReg=3;
  			P101.firstCardCycle=false;
  		    //status register cleared
  		    for (int i = 23; i >=0 ; i--) {
  		    	 charValue = P101.readRegChar(7,i);
  			     P101.writeRegChar(7,i,charValue & 0xfe);
  		    }
  		    charValue = P101.readRegChar(7,23);
  		    P101.writeRegChar(7,23,charValue | 0x1);
  		    //program register - first char - first index in the table
  		    P101.pgReg=P101.pgRegTable[P101.indexPgReg];
  		    iCode = P101.readRegChar(P101.pgReg,0);
  		    // charValue still holds char 23 of register 7 as it was read before its bit 0 was set.
  		    P101.writeRegChar(7,23,charValue & 0xf7);
  		    charValue = P101.readRegChar(7, 0);
  		    P101.writeRegChar(7,0,charValue | 0x1);
    		    P101.charTAofR=0;
  		
//next write cycle
  	    } else {
    		// charProgramm runs one char ahead of charTAofR, wrapping 23 to 0, because the first
    		// cycle already wrote char 0.
    		charProgramm=P101.charTAofR+1;
    		if ( P101.charTAofR==23 ) charProgramm=0;
  		    //read the next program character
  		    iCode = P101.readRegChar(P101.pgReg,charProgramm);
  		    //status register
  		    charValue = P101.readRegChar(7, P101.charTAofR);
  		    P101.writeRegChar(7, P101.charTAofR, charValue & 0xfe);
  		    P101.charTAofR++;
  		    if ( P101.charTAofR==24 ) P101.charTAofR=0;
    		    charProgramm++;
    		    if (charProgramm==24 ) {
    		    	charProgramm=0;
    		    	// After char 23 of table index 4 the card ends. That last code is still
    		    	// returned and written; starting from index 0, it is the 120th code.
    		    	if (P101.indexPgReg==4) {
    		    		P101.SOFlag=false;
 			 		    fileOk=false;//end of file 
    		    		return iCode;
    		    	}
		        	P101.indexPgReg++;
		            P101.pgReg=P101.pgRegTable[P101.indexPgReg];
    		    }
			     charValue = P101.readRegChar(7, P101.charTAofR);
			     P101.writeRegChar(7, P101.charTAofR, charValue | 0x1);
          }
 		  return iCode;
       }//physicalCardCycle
  	 
  		
}//CardWrite
