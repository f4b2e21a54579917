/*
 * Holds five fixed lists of remote JPEG addresses, one per collection, each a public static array
 * that callers read by position. There are no methods: the arrays are filled once, when the class
 * is initialized, and then shared by every reader. Each thumbnail field refers to the same array
 * object as its full-image field, so for any index the thumbnail and the full image resolve to the
 * same address. Because `final` fixes only the array reference, any caller can overwrite an
 * element, and the change is seen under both names.
 */
package br.com.renverix.displayingbitmaps.provider;

/**
 * Simple provider for access to image URLs.
 */
public class Images {

    /**
     * Forty-six entries, so valid indices run from 0 to 45. The position in the array is the only
     * key, so inserting or removing an entry shifts every later index for any lookup by position.
     * Each entry sits under this collection's own path segment on the same host, port and path
     * prefix as the other arrays. The file names follow more than one naming pattern, so code that
     * splits these addresses must not assume a single format.
     */
    public static final String[] imageUrlsPolo = {
        //COLECAO POLO
    	"http://catalog.example:8080/cartela/POLO/8450_MG_6108.jpg",
    	"http://catalog.example:8080/cartela/POLO/8451_MG_6080.jpg",
    	"http://catalog.example:8080/cartela/POLO/8452_MG_6017.jpg",
    	"http://catalog.example:8080/cartela/POLO/8453_MG_6091.jpg",
    	"http://catalog.example:8080/cartela/POLO/8454_MG_6102.jpg",
    	"http://catalog.example:8080/cartela/POLO/8455_MG_6045.jpg",
    	"http://catalog.example:8080/cartela/POLO/8456_MG_6067.jpg",
    	"http://catalog.example:8080/cartela/POLO/8457_MG_6070.jpg",
    	"http://catalog.example:8080/cartela/POLO/8458_MG_6022.jpg",
    	"http://catalog.example:8080/cartela/POLO/8459_MG_6055.jpg",
    	"http://catalog.example:8080/cartela/POLO/8460_MG_6083.jpg",
    	"http://catalog.example:8080/cartela/POLO/8461_MG_6039.jpg",
    	"http://catalog.example:8080/cartela/POLO/8462_MG_5953.jpg",
    	"http://catalog.example:8080/cartela/POLO/8463_MG_5867.jpg",
    	"http://catalog.example:8080/cartela/POLO/8464_MG_5979.jpg",
    	"http://catalog.example:8080/cartela/POLO/8465_MG_5851.jpg",
    	"http://catalog.example:8080/cartela/POLO/8466_MG_5910.jpg",
    	"http://catalog.example:8080/cartela/POLO/8467_MG_5839.jpg",
    	"http://catalog.example:8080/cartela/POLO/8468-IMG_9858.jpg",
    	"http://catalog.example:8080/cartela/POLO/8469_MG_5862.jpg",
    	"http://catalog.example:8080/cartela/POLO/8470-IMG_9690.jpg",
    	"http://catalog.example:8080/cartela/POLO/8472_MG_5899.jpg",
    	"http://catalog.example:8080/cartela/POLO/8473_MG_5876.jpg",
    	"http://catalog.example:8080/cartela/POLO/8474-IMG_9639.jpg",
    	"http://catalog.example:8080/cartela/POLO/8477_MG_5971.jpg",
    	"http://catalog.example:8080/cartela/POLO/8478-IMG_9955.jpg",
    	"http://catalog.example:8080/cartela/POLO/8479_MG_5845.jpg",
    	"http://catalog.example:8080/cartela/POLO/8480-IMG_9906.jpg",
    	"http://catalog.example:8080/cartela/POLO/8481-IMG_9745.jpg",
    	"http://catalog.example:8080/cartela/POLO/8482_MG_5827.jpg",
    	"http://catalog.example:8080/cartela/POLO/8483-IMG_9768.jpg",
    	"http://catalog.example:8080/cartela/POLO/8484_MG_5998.jpg",
    	"http://catalog.example:8080/cartela/POLO/8486_MG_6004.jpg",
    	"http://catalog.example:8080/cartela/POLO/8487_MG_6032.jpg",
    	"http://catalog.example:8080/cartela/POLO/8488-IMG_9600.jpg",
    	"http://catalog.example:8080/cartela/POLO/8489_MG_5895.jpg",
    	"http://catalog.example:8080/cartela/POLO/8490-IMG_9621.jpg",
    	"http://catalog.example:8080/cartela/POLO/8491_MG_5925.jpg",
    	"http://catalog.example:8080/cartela/POLO/8492_MG_5917.jpg",
    	"http://catalog.example:8080/cartela/POLO/8493-IMG_9664.jpg",
    	"http://catalog.example:8080/cartela/POLO/8494-IMG_9900.jpg",
    	"http://catalog.example:8080/cartela/POLO/8495_MG_5825.jpg",
    	"http://catalog.example:8080/cartela/POLO/8496-IMG_9980.jpg",
    	"http://catalog.example:8080/cartela/POLO/8496-IMG_9995.jpg",
    	"http://catalog.example:8080/cartela/POLO/8497-IMG_9719.jpg",
    	"http://catalog.example:8080/cartela/POLO/8498-IMG_9611.jpg",
    };
    
    /**
     * Fifteen entries, indices 0 to 14, under the BGT path segment with the shared host and
     * prefix. Reading index 15 or higher throws ArrayIndexOutOfBoundsException, since Java checks
     * array bounds. The array's length is the only limit on how many items can be read from it.
     */
    public static final String[] imageUrlsBgt = {
        //COLECAO BGT
    	"http://catalog.example:8080/cartela/BGT/4668-IMG_9386.jpg",
    	"http://catalog.example:8080/cartela/BGT/4669-IMG_9344.jpg",
    	"http://catalog.example:8080/cartela/BGT/4670-0206.jpg",
    	"http://catalog.example:8080/cartela/BGT/4671-0183.jpg",
    	"http://catalog.example:8080/cartela/BGT/4672-IMG_9477.jpg",
    	"http://catalog.example:8080/cartela/BGT/4673-IMG_0005.jpg",
    	"http://catalog.example:8080/cartela/BGT/4674-IMG_9819.jpg",
    	"http://catalog.example:8080/cartela/BGT/4675-IMG_9496.jpg",
    	"http://catalog.example:8080/cartela/BGT/4676-IMG_8917.jpg",
    	"http://catalog.example:8080/cartela/BGT/4677-9268.jpg",
    	"http://catalog.example:8080/cartela/BGT/4678-9229.jpg",
    	"http://catalog.example:8080/cartela/BGT/4679-0140.jpg",
    	"http://catalog.example:8080/cartela/BGT/4680-IMG_9064.jpg",
    	"http://catalog.example:8080/cartela/BGT/4681-IMG_9792.jpg",
    	"http://catalog.example:8080/cartela/BGT/4682-IMG_8980.jpg",
    };
    
    /**
     * Twenty-one entries, indices 0 to 20. The field name is upper case, unlike the other four, so
     * code that builds field names from a collection name will not find this one by simple case
     * rules. `imageThumbUrlsPremium` points to this same array.
     */
    public static final String[] imageUrlsPREMIUM = {
        //COLECAO PREMIUM
    	"http://catalog.example:8080/cartela/PREMIUM/3643_MG_5637.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3644-5679.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3645_MG_5652.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3646-0485.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3647-0439.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3648-0441.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3649-0394.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3650_MG_5555.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3651-0492.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3652-IMG_0359.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3653-0349.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3654_MG_5569.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3655_MG_5546.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3656_MG_5608.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3657_MG_5566.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3658_MG_5596.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3659_MG_5614.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3660_MG_5577.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3661-IMG_0416.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3662_MG_5590.jpg",
    	"http://catalog.example:8080/cartela/PREMIUM/3663_MG_5623.jpg",
    };
    
    /**
     * Forty-three entries, indices 0 to 42. The last entry's file name has no leading number,
     * unlike the ones before it, so code that takes a prefix from the file name gets a different
     * kind of value for that item.
     */
    public static final String[] imageUrlsElegance = {
        //COLECAO ELEGANCE
    	"http://catalog.example:8080/cartela/ELEGANCE/2157_MG_5431.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2158-IMG_0326.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2159_MG_5353.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2160-0299.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2161-IMG_0260.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2162-9523.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2163_MG_5514.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2164_MG_5509.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2165_MG_5482.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2166-9307.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2167_MG_5530.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2168_MG_5539.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2169_MG_5492.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2170_MG_5399.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2171-9567.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2172-IMG_9550.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2173_MG_5412.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2174-0123.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2175-IMG_9364.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2176_MG_5364.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2177_MG_5392.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2178_MG_5450.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2179_MG_5461.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2180_MG_5474.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2181_MG_5311.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2182_MG_5441.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2183-IMG_9782.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2184-IMG_9021.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2185_MG_5419.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2186-IMG_0042.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2187-0228.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2188-0279.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2189-IMG_9115.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2190-IMG_9173.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2191_MG_5329.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2192_MG_5344.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2193_MG_5389.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2195-IMG_9097.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2196-IMG_8897.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2197_MG_5378.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2198-IMG_0307.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/2199_MG_5337.jpg",
    	"http://catalog.example:8080/cartela/ELEGANCE/IMG_0332.jpg",
};
    
    /**
     * Seventeen entries, indices 0 to 16. The initializer ends in a trailing comma, as Java
     * allows, so the comma adds no empty element and the length stays seventeen.
     */
    public static final String[] imageUrlsCamisetas = {
        //COLECAO CAMISETAS
    	"http://catalog.example:8080/cartela/CAMISETAS/7026_MG_5782.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7027_MG_5755.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7028_MG_5737.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7029_MG_5705.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7032_MG_5715.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7033_MG_5693.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7034_MG_5816.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7035_MG_5744.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7036_MG_5771.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7037_MG_5802.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7038_MG_5720.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7039_MG_5682.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7040_MG_6010.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7041_MG_5878.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7042-IMG_9698.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7043-IMG_9832.jpg",
    	"http://catalog.example:8080/cartela/CAMISETAS/7044-IMG_9883.jpg",
    };
    
        
    /**
     * The thumbnail field copies the reference, not the contents, so `imageThumbUrlsPolo ==
     * imageUrlsPolo` is true and both lengths are always equal. Java runs static initializers in
     * the order they appear, and reading a later static field by its simple name in an earlier
     * initializer is a compile error. These thumbnail fields must therefore stay below the arrays
     * they refer to.
     */
    public static final String[] imageThumbUrlsPolo = imageUrlsPolo;
    
    /**
     * Shares the BGT array object, so a thumbnail at index i and the full image at index i are the
     * same string. For example, index 0 in either field gives the first BGT entry, and a write to
     * `imageThumbUrlsBgt[0]` changes `imageUrlsBgt[0]` as well.
     */
    public static final String[] imageThumbUrlsBgt = imageUrlsBgt;
    
    /**
     * Refers to the upper-case `imageUrlsPREMIUM` array, so the two fields differ in name case but
     * hold one shared array of twenty-one entries.
     */
    public static final String[] imageThumbUrlsPremium = imageUrlsPREMIUM;
    
    /**
     * Shares the Elegance array, so it has the same forty-three entries and the same odd last
     * item, at index 42.
     */
    public static final String[] imageThumbUrlsElegance = imageUrlsElegance;
    
    /**
     * Shares the Camisetas array of seventeen entries. To give thumbnails their own addresses,
     * this field and the four above would each need a separate array of the same length, so that
     * an index still picks the matching image.
     */
    public static final String[] imageThumbUrlsCamisetas = imageUrlsCamisetas;

}
