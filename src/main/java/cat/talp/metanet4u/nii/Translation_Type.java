package cat.talp.metanet4u.nii;

import org.apache.uima.cas.Feature;
import org.apache.uima.cas.FeatureStructure;
import org.apache.uima.cas.Type;
import org.apache.uima.cas.impl.CASImpl;
import org.apache.uima.cas.impl.FSGenerator;
import org.apache.uima.cas.impl.FeatureImpl;
import org.apache.uima.cas.impl.TypeImpl;
import org.apache.uima.jcas.JCas;
import org.apache.uima.jcas.JCasRegistry;
import org.ixnomex.shared.document.text.Paragraph_Type;

/** 
 * @generated */
public class Translation_Type extends Paragraph_Type {
  /** @generated 
   * @return the generator for this type
   */
  @Override
  protected FSGenerator getFSGenerator() {return fsGenerator;}
  /** @generated */
  private final FSGenerator fsGenerator = 
    new FSGenerator() {
      public FeatureStructure createFS(int addr, CASImpl cas) {
  			 if (Translation_Type.this.useExistingInstance) {
  			   // Return eq fs instance if already created
  		     FeatureStructure fs = Translation_Type.this.jcas.getJfsFromCaddr(addr);
  		     if (null == fs) {
  		       fs = new Translation(addr, Translation_Type.this);
  		       Translation_Type.this.jcas.putJfsFromCaddr(addr, fs);
  			   return fs;
  		     }
  		     return fs;
        } else return new Translation(addr, Translation_Type.this);
  	  }
    };
  /** @generated */
  @SuppressWarnings ("hiding")
  public final static int typeIndexID = Translation.typeIndexID;
  /** @generated 
     @modifiable */
  @SuppressWarnings ("hiding")
  public final static boolean featOkTst = JCasRegistry.getFeatOkTst("cat.talp.metanet4u.nii.Translation");
 
  /** @generated */
  final Feature casFeat_translation;
  /** @generated */
  final int     casFeatCode_translation;
  /** @generated */ 
  public String getTranslation(int addr) {
        if (featOkTst && casFeat_translation == null)
      jcas.throwFeatMissing("translation", "cat.talp.metanet4u.nii.Translation");
    return ll_cas.ll_getStringValue(addr, casFeatCode_translation);
  }
  /** @generated */    
  public void setTranslation(int addr, String v) {
        if (featOkTst && casFeat_translation == null)
      jcas.throwFeatMissing("translation", "cat.talp.metanet4u.nii.Translation");
    ll_cas.ll_setStringValue(addr, casFeatCode_translation, v);}
    
  
 
  /** initialize variables to correspond with Cas Type and Features
	* @generated
	* @param jcas JCas
	* @param casType Type 
	*/
  public Translation_Type(JCas jcas, Type casType) {
    super(jcas, casType);
    casImpl.getFSClassRegistry().addGeneratorForType((TypeImpl)this.casType, getFSGenerator());

 
    casFeat_translation = jcas.getRequiredFeatureDE(casType, "translation", "uima.cas.String", featOkTst);
    casFeatCode_translation  = (null == casFeat_translation) ? JCas.INVALID_FEATURE_CODE : ((FeatureImpl)casFeat_translation).getCode();

  }
}
