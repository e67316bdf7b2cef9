/*
 * Positions and sizes the named views of one screen layout, given the parent's width and height in
 * pixels and a scale factor that multiplies every margin. All views are first scaled together,
 * then individual views are placed in a fixed order. Each step reads the top and height of views
 * that earlier steps already set. The main shapes repeat: three stacked menu images, buttons
 * pinned to the bottom, scroll areas stretched between a header and those buttons, and full-screen
 * panels. Reordering statements changes results, because later lines read positions that earlier
 * lines wrote.
 */
package mcc.india.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_mcc1 {
/**
 * Every lookup goes through views.get, so a key absent from the map returns null and the following
 * .vw throws a NullPointerException, which leaves the method through its throws clause. Every
 * (int) cast truncates toward zero.
 */
public static void LS_general(BA ba, View parent, 
   LayoutValues lv, Map props, 
   Map<String, LayoutBuilder.ViewWrapperAndAnchor> views, 
   int width, int height, float scale) throws Exception {

LayoutBuilder.setScaleRate(0.3);
// Called before any explicit placement, so every getTop and getHeight read below sees the views
// after this scaling.
LayoutBuilder.scaleAll(views);
    
        // Splits the panel height, less 40*scale of margin, into thirds. Example: panel 1000,
        // scale 1 gives (1000-40)/3 = 320. If the panel is shorter than 40*scale, the result is
        // negative.
        views.get("factoryimg").vw.setHeight((int)((views.get("factoreydockpnl").vw.getHeight() - 40d*scale)/3d));
        views.get("dockimg").vw.setHeight((int)((views.get("factoreydockpnl").vw.getHeight() - 40d*scale)/3d));
        // The middle image takes a quarter instead of a third: (1000-40)/4 = 240 in the same
        // example.
        views.get("airimage").vw.setHeight((int)((views.get("factoreydockpnl").vw.getHeight() - 40d*scale)/4d));
        
        // Centres airimage vertically in the panel. With panel 1000 and image 240: 500 - 120 =
        // 380. The height is halved with integer division.
        views.get("airimage").vw.setTop((int)(views.get("factoreydockpnl").vw.getHeight()/2d - views.get("airimage").vw.getHeight()/2));
		views.get("dockimg").vw.setTop((int)(10));
        // Fills the gap from the fixed top of 10 down to 10*scale above airimage. Example: 380 -
        // 10 - 10 = 360 at scale 1.
        views.get("dockimg").vw.setHeight((int)(views.get("airimage").vw.getTop()- 10d*scale - 10d));
       
        // Starts 10*scale below the centred image: 380 + 240 + 10 = 630.
        views.get("factoryimg").vw.setTop((int)(views.get("airimage").vw.getTop() + views.get("airimage").vw.getHeight() + 10d*scale));
        // Stretches to 98% of the parent height, not of the panel. Example: height 1000 gives 980
        // - 630 = 350.
        views.get("factoryimg").vw.setHeight((int)(height*0.98d - (views.get("airimage").vw.getTop() + views.get("airimage").vw.getHeight() + 10d*scale)));
        
        // Each label sits 2*scale below the top of its image. These lines must follow the tops set
        // above.
        views.get("dockimglbl").vw.setTop((int)(views.get("dockimg").vw.getTop() + 2d*scale));
        views.get("factoryimglbl").vw.setTop((int)(views.get("factoryimg").vw.getTop() + 2d*scale));
        views.get("airimglbl").vw.setTop((int)(views.get("airimage").vw.getTop() + 2d*scale));
        
        // Pins the button's bottom edge 10*scale above the parent's bottom. Example: height 800,
        // button 50, scale 2 gives 800 - (50 + 20) = 730.
        views.get("viewjobbtn").vw.setTop((int)(height*1d - (views.get("viewjobbtn").vw.getHeight() + 10d*scale)));
        views.get("djobtmlbtn").vw.setTop((int)(height*1d - (views.get("djobtmlbtn").vw.getHeight() + 10d*scale)));
        
        views.get("viewimportbtn").vw.setTop((int)(height*1d - (views.get("viewimportbtn").vw.getHeight() + 10d*scale)));
        views.get("jtimebtn").vw.setTop((int)(height*1d - (views.get("jtimebtn").vw.getHeight() + 10d*scale)));
        
        views.get("impdocbtn").vw.setTop((int)(height*1d - (views.get("impdocbtn").vw.getHeight() + 10d*scale)));
        views.get("impdocbtn1").vw.setTop((int)(height*1d - (views.get("impdocbtn1").vw.getHeight() + 10d*scale)));
        // Starts 10*scale below the header label's bottom edge.
        views.get("importdocsv").vw.setTop((int)(views.get("impdocslbl").vw.getTop() + views.get("impdocslbl").vw.getHeight() + 10d*scale ));
        views.get("importdocsv").vw.setHeight((int)(views.get("impdocbtn").vw.getTop() - 10d*scale - (views.get("impdocslbl").vw.getTop() + views.get("impdocslbl").vw.getHeight() + 10d*scale)));
        
        // These buttons use a 5*scale bottom margin, and fjobbtn's top is later reused by several
        // panels.
        views.get("fjobbtn").vw.setTop((int)(height*1d - (views.get("fjobbtn").vw.getHeight() + 5d*scale)));
        views.get("factorytmlbtn").vw.setTop((int)(height*1d - (views.get("factorytmlbtn").vw.getHeight() + 5d*scale)));
  
        views.get("fcontsv").vw.setTop((int)(views.get("factorylbl8").vw.getTop() + views.get("factorylbl8").vw.getHeight() + 5d*scale));
        // Spans from 5*scale below factorylbl8 to 5*scale above fjobbtn.
        views.get("fcontsv").vw.setHeight((int)(views.get("fjobbtn").vw.getTop() - 5d*scale - (views.get("factorylbl8").vw.getTop() + views.get("factorylbl8").vw.getHeight() + 5d*scale)));
    
        // Same span as fcontsv but with a 7*scale gap at the top, so it starts 2*scale lower and
        // is 2*scale shorter.
        views.get("fcontpnl").vw.setTop((int)(views.get("factorylbl8").vw.getTop() + views.get("factorylbl8").vw.getHeight() + 7d*scale));
        views.get("fcontpnl").vw.setHeight((int)(views.get("fjobbtn").vw.getTop() - 5d*scale - (views.get("factorylbl8").vw.getTop() + views.get("factorylbl8").vw.getHeight() + 7d*scale)));
        
        views.get("btnsave").vw.setTop((int)(views.get("fcontpnl").vw.getHeight() - (views.get("btnsave").vw.getHeight() + 5d*scale)));
        views.get("btnclear").vw.setTop((int)(views.get("fcontpnl").vw.getHeight() - (views.get("btnclear").vw.getHeight() + 5d*scale)));
        
		views.get("factorysv").vw.setTop((int)(10d*scale));      
        views.get("factorysv").vw.setHeight((int)(views.get("btnsave").vw.getTop() - 10d*scale - 10d*scale));
        
        views.get("regpanel").vw.setTop((int)(0));  
        // The subtraction of 0 leaves the full parent height.
        views.get("regpanel").vw.setHeight((int)(height*1d - (0)));
        
        views.get("cartimages").vw.setLeft((int)(0));
        // Together with the left of 0, covers the parent's full width; the next two lines cover
        // its full height.
        views.get("cartimages").vw.setWidth((int)(width*1d - (0)));
        views.get("cartimages").vw.setTop((int)(0));
        views.get("cartimages").vw.setHeight((int)(height*1d - (0)));
        
        views.get("jobpnl").vw.setLeft((int)(0));
        views.get("jobpnl").vw.setWidth((int)(width*1d - (0)));
        views.get("jobpnl").vw.setTop((int)(0));
        views.get("jobpnl").vw.setHeight((int)(height*1d - (0)));
        
        views.get("label3").vw.setLeft((int)(10));
        // The right edge lands at 10 + (0.98*width - 10) = 0.98*width. Example: width 1000 gives a
        // width of 970 and a right edge at 980.
        views.get("label3").vw.setWidth((int)(width*0.98d - (10d)));
        
        views.get("exportsv").vw.setTop((int)(views.get("exportdashlbl").vw.getTop() + views.get("exportdashlbl").vw.getHeight() + 5d*scale));
        views.get("exportsv").vw.setHeight((int)(views.get("viewjobbtn").vw.getTop() - 5d*scale - (views.get("exportdashlbl").vw.getTop() + views.get("exportdashlbl").vw.getHeight() + 5d*scale)));
        
        views.get("importsv").vw.setTop((int)(views.get("importdashlbl").vw.getTop() + views.get("importdashlbl").vw.getHeight() + 5d*scale));
        views.get("importsv").vw.setHeight((int)(views.get("viewimportbtn").vw.getTop() - 5d*scale - (views.get("importdashlbl").vw.getTop() + views.get("importdashlbl").vw.getHeight() + 5d*scale)));
        
        views.get("showimgsv").vw.setTop((int)(views.get("showimglbl").vw.getTop() + views.get("showimglbl").vw.getHeight() + 10d*scale));
        // Has no footer button, so it extends to the parent's full height.
        views.get("showimgsv").vw.setHeight((int)(height*1d - (views.get("showimglbl").vw.getTop() + views.get("showimglbl").vw.getHeight() + 10d*scale)));
        
        views.get("docdorecpnl").vw.setTop((int)(views.get("exportdashlbl").vw.getTop() + views.get("exportdashlbl").vw.getHeight() + 2d*scale));
        views.get("docdorecpnl").vw.setHeight((int)(views.get("fjobbtn").vw.getTop() - 5d*scale - (views.get("exportdashlbl").vw.getTop() + views.get("exportdashlbl").vw.getHeight() + 2d*scale)));
        
        views.get("dockdosubbtn").vw.setTop((int)(views.get("docdorecpnl").vw.getHeight() - (views.get("dockdosubbtn").vw.getHeight() + 5d*scale)));
        views.get("dockdoclrbtn").vw.setTop((int)(views.get("docdorecpnl").vw.getHeight() - (views.get("dockdoclrbtn").vw.getHeight() + 5d*scale)));
        
        views.get("scrollview6").vw.setTop((int)(2d*scale));      
        views.get("scrollview6").vw.setHeight((int)(views.get("dockdosubbtn").vw.getTop() - 10d*scale - 2d*scale));
        
        views.get("doreceivedpnl").vw.setTop((int)(views.get("exportdashlbl").vw.getTop() + views.get("exportdashlbl").vw.getHeight() + 2d*scale));
        // Same span as docdorecpnl. The next lines repeat the button and scroll layout inside this
        // panel.
        views.get("doreceivedpnl").vw.setHeight((int)(views.get("fjobbtn").vw.getTop() - 5d*scale - (views.get("exportdashlbl").vw.getTop() + views.get("exportdashlbl").vw.getHeight() + 2d*scale)));
        
        views.get("dosavebtn").vw.setTop((int)(views.get("doreceivedpnl").vw.getHeight() - (views.get("dosavebtn").vw.getHeight() + 5d*scale)));
        views.get("doclrtn").vw.setTop((int)(views.get("doreceivedpnl").vw.getHeight() - (views.get("doclrtn").vw.getHeight() + 5d*scale)));
        
        views.get("dorecesv").vw.setTop((int)(2d*scale));      
        views.get("dorecesv").vw.setHeight((int)(views.get("dosavebtn").vw.getTop() - 10d*scale - 2d*scale));
        
        views.get("dosentpnl").vw.setTop((int)(views.get("exportdashlbl").vw.getTop() + views.get("exportdashlbl").vw.getHeight() + 1d*scale));
        // Uses a 1*scale gap below the header, so this panel is 1*scale taller than the two above.
        views.get("dosentpnl").vw.setHeight((int)(views.get("fjobbtn").vw.getTop() - 5d*scale - (views.get("exportdashlbl").vw.getTop() + views.get("exportdashlbl").vw.getHeight() + 1d*scale)));
        
        views.get("dosentbtn").vw.setTop((int)(views.get("dosentpnl").vw.getHeight() - (views.get("dosentbtn").vw.getHeight() + 5d*scale)));
        views.get("dosentclr").vw.setTop((int)(views.get("dosentpnl").vw.getHeight() - (views.get("dosentclr").vw.getHeight() + 5d*scale)));
  
        views.get("updatescv").vw.setTop((int)(views.get("supdatespn").vw.getTop() + views.get("supdatespn").vw.getHeight() + 5d*scale));
        // Extends from below the spinner to the parent's full height.
        views.get("updatescv").vw.setHeight((int)(height*1d - (views.get("supdatespn").vw.getTop() + views.get("supdatespn").vw.getHeight() + 5d*scale)));
        
        views.get("updatescv1").vw.setTop((int)(views.get("supdatespn1").vw.getTop() + views.get("supdatespn1").vw.getHeight() + 5d*scale));
        views.get("updatescv1").vw.setHeight((int)(height*1d - (views.get("supdatespn1").vw.getTop() + views.get("supdatespn1").vw.getHeight() + 5d*scale)));
        
        views.get("tdosavebtn").vw.setTop((int)(height*1d - (views.get("tdosavebtn").vw.getHeight() + 5d*scale)));
        views.get("tdoviewbtn").vw.setTop((int)(height*1d - (views.get("tdoviewbtn").vw.getHeight() + 5d*scale)));
        
        views.get("trasv").vw.setTop((int)(views.get("panel5tra").vw.getTop() + views.get("panel5tra").vw.getHeight() + 10d*scale));
        views.get("trasv").vw.setHeight((int)((views.get("tdosavebtn").vw.getTop() - 4d*scale) - (views.get("panel5tra").vw.getTop() + views.get("panel5tra").vw.getHeight() + 10d*scale)));
        
        views.get("exportlist").vw.setTop((int)(views.get("bkorderbtn").vw.getTop() + views.get("bkorderbtn").vw.getHeight() + 5d*scale));
        views.get("exportlist").vw.setHeight((int)(height*1d - (views.get("bkorderbtn").vw.getTop() + views.get("bkorderbtn").vw.getHeight() + 5d*scale)));
        
        views.get("cimpimg").vw.setHeight((int)((views.get("clientpnl").vw.getHeight() - 40d*scale)/3d));
        views.get("cexpimg").vw.setHeight((int)((views.get("clientpnl").vw.getHeight() - 40d*scale)/3d));
        views.get("cimg").vw.setHeight((int)((views.get("clientpnl").vw.getHeight() - 40d*scale)/4d));
        
        views.get("cimg").vw.setTop((int)(views.get("clientpnl").vw.getHeight()/2d - views.get("cimg").vw.getHeight()/2));
		views.get("cimpimg").vw.setTop((int)(10));
        views.get("cimpimg").vw.setHeight((int)(views.get("cimg").vw.getTop()- 10d*scale - 10d));
       
        views.get("cexpimg").vw.setTop((int)(views.get("cimg").vw.getTop() + views.get("cimg").vw.getHeight() + 10d*scale));
        views.get("cexpimg").vw.setHeight((int)(height*0.98d - (views.get("cimg").vw.getTop() + views.get("cimg").vw.getHeight() + 10d*scale)));
        
        views.get("cimplbl").vw.setTop((int)(views.get("cimpimg").vw.getTop() + 2d*scale));
        views.get("cexplbl").vw.setTop((int)(views.get("cexpimg").vw.getTop() + 2d*scale));
        
        // Pins these buttons 5*scale above the bottom edge of cexpimg, so they overlay that image
        // rather than the parent's bottom.
        views.get("claexitbtn").vw.setTop((int)(views.get("cexpimg").vw.getTop() + views.get("cexpimg").vw.getHeight() - (views.get("claexitbtn").vw.getHeight() + 5d*scale)));
        views.get("clrecupdates").vw.setTop((int)(views.get("cexpimg").vw.getTop() + views.get("cexpimg").vw.getHeight() - (views.get("clrecupdates").vw.getHeight() + 5d*scale)));
        
        views.get("climpexpcv").vw.setTop((int)(views.get("clspinner").vw.getTop() + views.get("clspinner").vw.getHeight() + 5d*scale));
        // Stretches from below the spinner to 98% of the parent height.
        views.get("climpexpcv").vw.setHeight((int)(height*0.98d - (views.get("clspinner").vw.getTop() + views.get("clspinner").vw.getHeight() + 5d*scale)));
        
        // Repeats the same three-image layout for airimpexppnl.
        views.get("airimpimg").vw.setHeight((int)((views.get("airimpexppnl").vw.getHeight() - 40d*scale)/3d));
        views.get("airexpimg").vw.setHeight((int)((views.get("airimpexppnl").vw.getHeight() - 40d*scale)/3d));
        views.get("airmenuimg").vw.setHeight((int)((views.get("airimpexppnl").vw.getHeight() - 40d*scale)/4d));
        
        views.get("airmenuimg").vw.setTop((int)(views.get("airimpexppnl").vw.getHeight()/2d - views.get("airmenuimg").vw.getHeight()/2));
		views.get("airimpimg").vw.setTop((int)(10));
        views.get("airimpimg").vw.setHeight((int)(views.get("airmenuimg").vw.getTop()- 10d*scale - 10d));
       
        views.get("airexpimg").vw.setTop((int)(views.get("airmenuimg").vw.getTop() + views.get("airmenuimg").vw.getHeight() + 10d*scale));
        views.get("airexpimg").vw.setHeight((int)(height*0.98d - (views.get("airmenuimg").vw.getTop() + views.get("airmenuimg").vw.getHeight() + 10d*scale)));
        
        views.get("airimplblno").vw.setTop((int)(views.get("airimpimg").vw.getTop() + 2d*scale));
        views.get("airexplblno").vw.setTop((int)(views.get("airexpimg").vw.getTop() + 2d*scale));
        
        // The remaining lists each start 5*scale below their header view and stretch to 98% of the
        // parent height.
        views.get("billpendcv").vw.setTop((int)(views.get("billspn1").vw.getTop() + views.get("billspn1").vw.getHeight() + 5d*scale));
        views.get("billpendcv").vw.setHeight((int)(height*0.98d - (views.get("billspn1").vw.getTop() + views.get("billspn1").vw.getHeight() + 5d*scale)));
        
        views.get("cancelcv").vw.setTop((int)(views.get("canpnl").vw.getTop() + views.get("canpnl").vw.getHeight() + 5d*scale));
        views.get("cancelcv").vw.setHeight((int)(height*0.98d - (views.get("canpnl").vw.getTop() + views.get("canpnl").vw.getHeight() + 5d*scale)));
        
        views.get("bttcv").vw.setTop((int)(views.get("bttpnl1").vw.getTop() + views.get("bttpnl1").vw.getHeight() + 5d*scale));
        views.get("bttcv").vw.setHeight((int)(height*0.98d - (views.get("bttpnl1").vw.getTop() + views.get("bttpnl1").vw.getHeight() + 5d*scale)));
        
}
}
