/*
 * Vertex is one node of a tree that keeps links in both directions: a parent pointer and an
 * ordered child list, which addChild and removeChild update together. It also carries drawing
 * state (position, colour, angle, label and cluster flags) and branch lengths. Leaf and descendant
 * lists are rebuilt by recursive walks over the children each time they are requested, so they
 * reflect the tree at the moment of the call. Distance from the root is either taken from the
 * parent once at construction or recomputed by climbing toward a chosen vertex.
 */
package tree;

import java.util.LinkedList;

/**
 * Represents a Vertex object of a Tree; using a doubly linked structure
 */

public class Vertex implements java.io.Serializable {
    //CLASS VARIABLES
    //--------------
    public static int count = 0;
    //--------------

    //INSTANCE VARIABLES
    //--------------
    private String title;
    private boolean isExtinct;
    /**
     * Constructors start this as false and setTitle sets it to true, so it tells whether the title
     * was replaced after construction, unless cleared through its setter.
     */
    private boolean randomTreeVertexCorrectTitleSet;
    private boolean isTheRoot;    //if is the root then it will be true, else false
    private Vertex ptrToParent;    //a pointer to it's parent; can be null
    private LinkedList ptrToChildren; //a linked list of the children
    /**
     * getDecendentsList clears and refills this same list object, so a list handed out earlier
     * changes on the next request.
     */
    private LinkedList decendentsList;  //a linked list of the decendents; is only filled when requested
    /**
     * getLeafList swaps in a fresh list on every call, so a list handed out earlier keeps its old
     * contents.
     */
    private LinkedList leafList;    //a linked list of the leaves; is only filled when requested
    private double distanceFromParent;  //is the distance from it's parent
    /**
     * The two slots are chosen by the index passed to the potential-distance accessors; index 1
     * selects the first and any other value selects the second.
     */
    private double potentialDistanceToPotentialChild1;
    private double potentialDistanceToPotentialChild2;
    private int xPos;
    private int yPos;
    private double distanceFromRoot;    //is the distance from the root
    private double childAngle = 0.0;    //is the angle for it's children
    private int bootstrapValue; //the bootstrap score
    private int rColor;
    private int gColor;
    private int bColor;
    private int noOfLeafNodes = 0;
    private boolean circleCenter;
    private boolean hideExplicitLabel;  //when true the label of this vertex is not drawn
    private boolean isClusterParentLeaf;
    private boolean isClusterRoot;
    private boolean explicitHighlight;
    private boolean isCot;
    private int leftY;
    private int rightY;
    private int clusterIndex;   //index of the cluster this vertex belongs to

    //##########################################
    //Constructors
    //##########################################

    public Vertex(String title,
                  Vertex ptrToParent,
                  boolean isTheRoot
                  )
    {
        this.title=title;
        this.isExtinct=false;
        this.randomTreeVertexCorrectTitleSet=false;
        this.ptrToParent=ptrToParent;
        this.isTheRoot=isTheRoot;
        this.circleCenter=false;
        this.clusterIndex=0;
        this.hideExplicitLabel=false;
        this.isClusterParentLeaf=false;
        this.isClusterRoot=false;
        this.isCot=false;
        this.explicitHighlight=false;
        this.ptrToChildren=new java.util.LinkedList();
        // Assigned before the root distance below, so the default is included: with a parent at
        // 100.0 from the root, this vertex gets 150.5.
        this.distanceFromParent=50.5;   //default distance from the parent
        this.potentialDistanceToPotentialChild1=0.0;
        this.potentialDistanceToPotentialChild2=0.0;
        this.bootstrapValue=0;
        // The root distance is copied from the parent only at construction and does not follow
        // later changes; without a parent it stays at the field default of 0.0.
        if(this.ptrToParent!=null){
            this.setDistanceFromRoot(this.ptrToParent.getDistanceFromRoot());
        }
        this.decendentsList=new java.util.LinkedList();
        this.leafList=new java.util.LinkedList();
        this.xPos=0;
        this.yPos=0;
        this.leftY=0;
        this.rightY=0;
        this.setColor(1,1,1);  //default color is black
    }

    //#######
    public Vertex(String title,
                  Vertex ptrToParent,
                  boolean isTheRoot,
                  double distanceFromParent
                  )
    {
        this.title=title;
        this.isExtinct=false;
        this.randomTreeVertexCorrectTitleSet=false;
        this.ptrToParent=ptrToParent;
        this.isTheRoot=isTheRoot;
        this.circleCenter=false;
        this.clusterIndex=0;
        this.hideExplicitLabel=false;
        this.isClusterParentLeaf=false;
        this.isClusterRoot=false;
        this.isCot=false;
        this.explicitHighlight=false;
        this.ptrToChildren=new java.util.LinkedList();
        // Must be set before setDistanceFromRoot runs below, since that call adds this branch
        // length to the parent's root distance.
        this.distanceFromParent=distanceFromParent;
        this.potentialDistanceToPotentialChild1=0.0;
        this.potentialDistanceToPotentialChild2=0.0;
        this.bootstrapValue=0;
        if(this.ptrToParent!=null){
            this.setDistanceFromRoot(this.ptrToParent.getDistanceFromRoot());
        }
        this.decendentsList=new java.util.LinkedList();
        this.leafList=new java.util.LinkedList();
        this.xPos=0;
        this.yPos=0;
        this.leftY=0;
        this.rightY=0;
        this.setColor(1,1,1);  //default color is black
    }

    //#######
    public Vertex(String title,
                  Vertex ptrToParent,
                  boolean isTheRoot,
                  double distanceFromParent,
                  int bootstrapValue
                  )
    {
        this.title=title;
        this.isExtinct=false;
        this.randomTreeVertexCorrectTitleSet=false;
        this.ptrToParent=ptrToParent;
        this.isTheRoot=isTheRoot;
        this.circleCenter=false;
        this.clusterIndex=0;
        this.hideExplicitLabel=false;
        this.isClusterParentLeaf=false;
        this.isClusterRoot=false;
        this.isCot=false;
        this.explicitHighlight=false;
        this.ptrToChildren=new java.util.LinkedList();
        this.distanceFromParent=distanceFromParent;
        this.potentialDistanceToPotentialChild1=0.0;
        this.potentialDistanceToPotentialChild2=0.0;
        // This is the only constructor that stores a bootstrap value; the others leave it at 0,
        // and no setter is shown.
        this.bootstrapValue=bootstrapValue;
        if(this.ptrToParent!=null){
            this.setDistanceFromRoot(this.ptrToParent.getDistanceFromRoot());
        }
        this.decendentsList=new java.util.LinkedList();
        this.leafList=new java.util.LinkedList();
        this.xPos=0;
        this.yPos=0;
        this.leftY=0;
        this.rightY=0;
        this.setColor(1,1,1);  //default color is black
    }

    //##########################################
    //Methods
    //##########################################

    public void setLeftY(int leftY){
        this.leftY=leftY;
    }

    //#######
    public int getLeftY(){
        return this.leftY;
    }

    //#######
    public void setRightY(int rightY){
        this.rightY=rightY;
    }

    //#######
    public int getRightY(){
        return this.rightY;
    }

    //#######
    public boolean getIsCot(){
        return this.isCot;
    }

    //#######
    public void setIsCot(boolean isCot){
        this.isCot=isCot;
    }

    //#######
    public boolean getExplicitHighlight(){
        return this.explicitHighlight;
    }

    //#######
    public void setExplicitHighlight(boolean explicitHighlight){
        this.explicitHighlight=explicitHighlight;
    }

    //#######
    public void setIsExtinct(boolean value){
        this.isExtinct=value;
    }

    //#######
    public boolean getIsExtinct(){
        return this.isExtinct;
    }

    //#######
    public void setPotentialDistanceToPotentialChild(int whichChild,double potentialDistance){
        // Any index other than 1, such as 0 or 3, writes the second slot.
        if(whichChild==1){
            this.potentialDistanceToPotentialChild1=potentialDistance;
        }else{
            this.potentialDistanceToPotentialChild2=potentialDistance;
        }
    }

    //#######
    public double getPotentialDistanceToPotentialChild(int whichChild){
        if(whichChild==1){
            return this.potentialDistanceToPotentialChild1;
        }else{
            return this.potentialDistanceToPotentialChild2;
        }
    }

    //#######
    public void setColor(int r,int g,int b){
        this.rColor=r;
        this.gColor=g;
        this.bColor=b;
    }

    //#######
    public boolean getHideExplicitLabel(){
        return this.hideExplicitLabel;
    }

    //#######
    public void setHideExplicitLabel(boolean hideLabelValue){
        this.hideExplicitLabel=hideLabelValue;
    }

    //#######
    public void setClusterIndex(int clusterIndex){
        this.clusterIndex=clusterIndex;
    }

    //#######
    public int getClusterIndex(){
        return this.clusterIndex;
    }

    //#######
    public void setIsClusterCenterLeaf(boolean value){
        this.isClusterParentLeaf=value;
    }

    //#######
    public boolean getIsClusterParentLeaf(){
        return this.isClusterParentLeaf;
    }

    //#######
    public void setIsClusterRoot(boolean value){
        this.isClusterRoot=value;
    }

    //#######
    public boolean getIsClusterRoot(){
        return this.isClusterRoot;
    }

    //#######
    public int getBootstrapValue(){
         return this.bootstrapValue;
    }

    //#######
    public boolean getCircleCenter(){
         return this.circleCenter;
    }

    //#######
    public void setCircleCenter(boolean centerValue){
        this.circleCenter=centerValue;
    }

    //#######
    public java.awt.Color getColor(){
        // A new Color is built on every call from the stored components, which must each lie in 0
        // to 255 or the AWT constructor throws IllegalArgumentException.
        return new java.awt.Color(this.rColor,this.gColor,this.bColor);
    }

    //#######
    public boolean getIsTheRoot(){
        return this.isTheRoot;
    }

    //#######
    public void setIsTheRoot(boolean isRoot){
        this.isTheRoot=isRoot;
    }

    //#######
    public Vertex getRootLineageParent(Vertex v){
        // Works on the argument v, not on this vertex: it climbs from v until it reaches a vertex
        // whose parent is flagged as root, and returns that child of the root. For root R, then A,
        // B, C, passing C returns A, and passing A returns A itself. The flag is tested rather
        // than a null parent, so v must have a parent and an ancestor flagged as root, or the
        // climb dereferences null.
        Vertex currentVertex,currentVertexParent;
        if(v.getPtrToParent().isTheRoot==true){
            currentVertex=v;
        }else{
            boolean keepSearching=true;
            currentVertex=v;
            while(keepSearching==true){
                currentVertexParent=currentVertex.getPtrToParent();
                currentVertex=currentVertexParent;
                if(currentVertex.getPtrToParent().isTheRoot==true){
                    keepSearching=false;
                }
            }
        }
        return currentVertex;
    }

    //#######
    //this is a recursive method
    private void setLeafList(Vertex parentVertex){
       // Depth-first walk that appends every childless vertex below parentVertex to this vertex's
       // leafList, in child-list order; the starting vertex itself is never added, so a childless
       // vertex reports zero leaves.
       LinkedList childrenOfParentVertex=parentVertex.getChildren();
       Vertex thisVertex;
       for(int i=0;i!=childrenOfParentVertex.size();i++) {
          thisVertex=(Vertex)childrenOfParentVertex.get(i);
          if(thisVertex.getNoOfChildren()==0){
              this.leafList.add(thisVertex);
          }else{
              setLeafList(thisVertex);
          }
       }
    }

    //#######
    public int getNoOfLeafNodes(){
        // A vertex with children A (a leaf) and B (with leaf children C and D) yields the list A,
        // C, D and a count of 3.
        this.leafList=new java.util.LinkedList();
        this.setLeafList(this);
        return this.leafList.size();
    }

    //#######
    public java.util.LinkedList getLeafList(){
        this.leafList=new java.util.LinkedList();
        this.setLeafList(this);
        return this.leafList;
    }


    //#######
    //this is a recursive method
    public void setDecendentsList(Vertex parentVertex){
       // Preorder walk: each child is appended before its own subtree. The list is not cleared
       // here, so calling this directly adds to whatever is already there; the two getters clear
       // it first.
       LinkedList childrenOfParentVertex=parentVertex.getChildren();
       Vertex thisVertex;
       for(int i=0;i<childrenOfParentVertex.size();i++) {
          thisVertex=(Vertex)childrenOfParentVertex.get(i);
          this.decendentsList.add(thisVertex);
          if(thisVertex.getNoOfChildren()>0){
              setDecendentsList(thisVertex);
          }
       }
    }

    //#######
    public int getNoOfDecendents(){
        // Clearing first keeps repeated calls from counting the same descendants twice.
        this.decendentsList.clear();
        this.setDecendentsList(this);   //calling the setDecendentList method by passing in a reference to this vertex
        return this.decendentsList.size();
    }

    //#######
    public java.util.LinkedList getDecendentsList(){
        this.decendentsList.clear();
        this.setDecendentsList(this);   //calling the setDecendentList method by passing in a reference to this vertex
        return this.decendentsList;
    }

    //#######
    public boolean isDecendent(Vertex v){
        // Rebuilds the whole descendant list on every call and compares by reference, so the cost
        // grows with the subtree size and this vertex is never its own descendant.
        LinkedList decendentsList=this.getDecendentsList();
        for(int i=0;i!=decendentsList.size();i++){
            if(v==decendentsList.get(i)){
                return true;
            }
        }
        return false;
    }

    //#######
    public void setColorOnVertexAndAllDecendents(java.awt.Color c){
        // Children are read from an array copy of the list. Every child gets the colour directly,
        // and any child with children of its own recurses, so the whole subtree is coloured.
        int r=c.getRed();
        int g=c.getGreen();
        int b=c.getBlue();
        this.setColor(r,g,b);
        int noOfChildren=this.getNoOfChildren();
        if(noOfChildren>0){
            Object [] childrenArray=this.getChildren().toArray();
            Vertex thisVertex;
            for(int i=0;i!=childrenArray.length;i++){
                thisVertex=(Vertex)childrenArray[i];
                thisVertex.setColor(r,g,b);
                if(thisVertex.getNoOfChildren()>0){
                    thisVertex.setColorOnVertexAndAllDecendents(c);
                }
            }
        }
    }

    //#######
    public void arrangeChildrenWithMostDescendentsFirst(){
        //this uses a simple bubble sort algorithm
        //sorting is done by number of decendent leaves contained
        Object [] theArray=this.ptrToChildren.toArray();
        // Descending sort of the children by leaf count: for each position i, the vertex held in
        // firstVertex is compared against every later child. When a later one has more leaves they
        // swap places and firstVertex becomes the one moved in, so position i ends with the most
        // leaves among positions i onward. Counts 1, 3, 2 become 3, 1, 2 at i=0, then 3, 2, 1 at
        // i=1.
        Vertex firstVertex;
        Vertex secondVertex;
        int firstIndex=-1;
        int secondIndex=-1;
        for(int i=0;i!=theArray.length;i++){
            firstVertex=(Vertex)this.ptrToChildren.get(i);
            for(int j=i+1;j!=theArray.length;j++){
                // The live list is read, as the swaps below change it.
                secondVertex=(Vertex)this.ptrToChildren.get(j);
                // Only a strictly larger count swaps, so equal counts stay put. A childless child
                // counts 0 leaves and moves behind any child that has a subtree. Leaf counts are
                // recomputed for each comparison.
                if(firstVertex.getNoOfLeafNodes()<secondVertex.getNoOfLeafNodes()){
                    firstIndex=i;
                    secondIndex=j;
                    Object firstObject=this.ptrToChildren.get(firstIndex);
                    Object secondObject=this.ptrToChildren.get(secondIndex);
                    this.ptrToChildren.set(firstIndex,secondObject);
                    this.ptrToChildren.set(secondIndex,firstObject);
                    firstVertex=secondVertex;
                }
            }
        }
    }

    //#######
    public void swapOrderOfChildrenRandomly(){
    //two randomly chosen children swap places
        if(this.getNoOfChildren()>1){
            int firstIndex=-1;
            int secondIndex=-1;
            java.util.Random rand=new java.util.Random();
            // The remainder has magnitude below the child count, so its absolute value is a valid
            // index; for example nextInt of -7 with 3 children gives -1, then 1.
            firstIndex=Math.abs(rand.nextInt() % this.getNoOfChildren());
            boolean keepSearching=true;
            // Redraws until the second index differs from the first; with at least two children a
            // distinct index is always possible.
            while(keepSearching==true){
                secondIndex=Math.abs(rand.nextInt() % this.getNoOfChildren());
                if(firstIndex!=secondIndex){
                    keepSearching=false;
                }
            }
            Object firstObject=this.ptrToChildren.get(firstIndex);
            Object secondObject=this.ptrToChildren.get(secondIndex);
            this.ptrToChildren.set(firstIndex,secondObject);
            this.ptrToChildren.set(secondIndex,firstObject);
        }
    }

    //#######
    //get the x position of the middle of the line between this node and it's parent
    public int getXPointBetweenHereAndParent(){
        int x=0;
        if(this.ptrToParent!=null){
            // Integer midpoint that truncates: this at 15 and the parent at 10 give 12; without a
            // parent the result is 0.
            x= (this.xPos+this.ptrToParent.getX())/2;
        }
        return x;

    }

    //#######
    //get the y position of the middle of the line between this node and it's parent
    public int getYPointBetweenHereAndParent(){
        int y=0;
        if(this.ptrToParent!=null){
            // Same truncating midpoint on the y axis; 0 when there is no parent.
            y= (this.yPos+this.ptrToParent.getY())/2;
        }
        return y;
    }

    //#######
    public void setDistanceFromRoot(double distanceFromRootToParent){
        // The argument is the parent's distance from the root; this vertex's branch length is
        // added to it, for example 100.0 plus 50.5 gives 150.5.
        this.distanceFromRoot=this.distanceFromParent+distanceFromRootToParent;
    }

    //#######
    //sums the distances from this vertex up to, but not including, the given vertex
    public void setDistanceFromRoot(Vertex newRoot){
        // Adds the branch length of each vertex from this one upward, stopping at newRoot without
        // adding its length. With C at 1.5 under B at 2.0 under newRoot A, the result is 3.5;
        // passing this vertex gives 0.0. newRoot must be this vertex or an ancestor, or the climb
        // runs past the top and dereferences a null parent.
        Vertex focusVertex=this;
        this.distanceFromRoot=0.0;
        boolean keepClimbing=true;
        while((keepClimbing==true)){
            if(focusVertex==newRoot){
                keepClimbing=false;
            }else{
                //move to parent after adding the distance to it
                this.distanceFromRoot+=focusVertex.getDistanceFromParent();
                focusVertex=focusVertex.getPtrToParent();
            }
        }
    }

    //#######
    public boolean isSubstringInTitle(String targetSubstring){
        int indexOfTarget=-1;
        // Java's indexOf returns 0 for an empty target, so an empty string always matches; a null
        // title throws.
        indexOfTarget=this.title.indexOf(targetSubstring);
        if(indexOfTarget==-1){
            return false;
        }else{
            return true;
        }
    }

    //#######
    public void resetDistanceFromRoot(){
        this.distanceFromRoot=0.0;
    }

    //#######
    public double getDistanceFromRoot(){
        return this.distanceFromRoot;
    }

    //#######
    public double getDistanceFromParent(){
        return this.distanceFromParent;
    }

    //#######
    public void setDistanceFromParent(double distanceFromParent){
        this.distanceFromParent=distanceFromParent;
    }

    //#######
    public void setPtrToParent(Vertex theParent){
        this.ptrToParent=theParent;
    }

    //#######
    public Vertex getPtrToParent(){
        return this.ptrToParent;
    }

    //#######
    public void addChild(Vertex addedChild){
        // Only the child's parent pointer is overwritten: a former parent's list still holds the
        // child, adding the same child twice lists it twice, and its distance from the root is not
        // recomputed.
        this.ptrToChildren.add(addedChild);
        addedChild.setPtrToParent(this);    //the connection is 2 sided, so also set the parent
    }

    //#######
    public void removeChild(Vertex childToRemove){
        // Removes the first matching entry; Vertex does not override equals, so the match is by
        // reference. The child's parent link and branch length are reset even when it was not in
        // this list.
        this.ptrToChildren.remove(childToRemove);
        childToRemove.setPtrToParent(null);  //set the parent to null
        childToRemove.setDistanceFromParent(0.0);    //reset the distance from the parent to 0.0
    }

    //#######
    public int getNoOfChildren(){
        return this.ptrToChildren.size();
    }

    //#######
    public int getNoOfSiblingsNodes(){
        int count=-1;
        // The parent's children other than this one. A vertex without a parent throws.
        count=getPtrToParent().getNoOfChildren()-1;
        return count;
    }

    //#######
    public Vertex getLastChild(){
        // LinkedList.getLast throws NoSuchElementException when there are no children.
        return (Vertex)this.ptrToChildren.getLast();
    }

    //#######
    public java.util.LinkedList getChildren(){
        // Returns the live list, so changes made by a caller reorder or alter the tree directly
        // without touching parent pointers.
        return this.ptrToChildren;
    }

    //#######
    public int getIndexOfChild(Vertex childVertex){
        // Returns -1 when the vertex is not a child of this one.
        return this.ptrToChildren.indexOf(childVertex);
    }

    //#######
    public String getTitle(){
        return this.title;
    }

    //#######
    public void setTitle(String title){
        // Going through this setter marks the title as replaced; constructors assign the field
        // directly and leave the flag false.
        this.title=title;
        this.randomTreeVertexCorrectTitleSet=true;
    }

    //#######
    public boolean getRandomTreeVertexCorrectTitleSet(){
        return this.randomTreeVertexCorrectTitleSet;
    }

    //#######
    public void setRandomTreeVertexCorrectTitleSet(boolean value){
        this.randomTreeVertexCorrectTitleSet=value;
    }

    //#######
    public int getX(){
        return this.xPos;
    }

    //#######
    public int getY(){
        return this.yPos;
    }

    /**
     * The stored x position feeds the midpoint calculations of this vertex and of its children.
     */
    public void setX(int xPos){
        this.xPos=xPos;
    }

    /**
     * The stored y position feeds the midpoint calculations of this vertex and of its children.
     */
    public void setY(int yPos){
        this.yPos=yPos;
    }

    /**
     * Stored for callers only and starts at 0.0; nothing in this class derives it.
     */
    public double getChildAngle(){
        return childAngle;
    }

    public void setChildAngle(double childAngle){
        this.childAngle=childAngle;
    }
}
