/*
 * Ties each custom scalar name in the schema to the Java class used for it, through Apollo's
 * ScalarType interface.
 */
package type;

import com.apollographql.apollo.api.ScalarType;

/**
 * The schema's custom scalars and the Java classes they map to.
 */
public enum CustomType implements ScalarType {
  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },

  CONSTRAINTSTRING {
    @Override
    public String typeName() {
      return "ConstraintString";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },

  /**
   * Of the three scalars, only ConstraintNumber maps to a number class, Integer; ID and
   * ConstraintString map to String.
   */
  CONSTRAINTNUMBER {
    @Override
    public String typeName() {
      return "ConstraintNumber";
    }

    @Override
    public Class javaType() {
      return Integer.class;
    }
  }
}
