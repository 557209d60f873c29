/*
 * Defines a GraphQL mutation that sends a school number and a settings input object, and reads
 * back three boolean flags along with type names. A caller builds it through the constructor or
 * the Builder, and both reject null arguments. The arguments are stored in Variables, whose
 * valueMap and marshaller expose them to the client in insertion order. On reply, parse passes the
 * source to the Apollo parser, which walks Data.Mapper, then UserSchoolInfo.Mapper, then
 * UserSchoolInfo1.Mapper. Each mapper reads fields by position in its own $responseFields array,
 * and each response class can write itself back through a marshaller that uses the same array.
 */
package mutation;

import static com.apollographql.apollo.api.ResponseField.forBoolean;
import static com.apollographql.apollo.api.ResponseField.forObject;
import static com.apollographql.apollo.api.ResponseField.forString;
import static com.apollographql.apollo.api.internal.Utils.checkNotNull;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.internal.QueryDocumentMinifier;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import type.UserSchoolInfoInput;

public final class UserSchoolInfoMutation implements Mutation<UserSchoolInfoMutation.Data, UserSchoolInfoMutation.Data, UserSchoolInfoMutation.Variables> {
  /**
   * operationId() returns this literal as it stands. Nothing in this class derives it from
   * QUERY_DOCUMENT, so the two must be kept in step by hand.
   */
  public static final String OPERATION_ID =
      "01612113e661515212b2c0e27b9a32d07598bc45425f1811db7b295309655be0";

  /**
   * The selection set mirrors the nested classes: Data holds the outer userSchoolInfo,
   * UserSchoolInfo holds the inner userSchoolInfo, and UserSchoolInfo1 holds the three flags. A
   * field added here is not parsed until a matching ResponseField entry and mapper read are added
   * as well.
   */
  public static final String QUERY_DOCUMENT = QueryDocumentMinifier.minify(
    "mutation UserSchoolInfo($schoolNumber: String!, $userSchoolInfo: UserSchoolInfoInput!) {\n"
        + "  userSchoolInfo(schoolNumber: $schoolNumber, userSchoolInfo: $userSchoolInfo) {\n"
        + "    __typename\n"
        + "    userSchoolInfo {\n"
        + "      __typename\n"
        + "      feedbackEnabled\n"
        + "      pushEnabled\n"
        + "      geofencingEnabled\n"
        + "    }\n"
        + "  }\n"
        + "}"
  );

  /**
   * name() returns this shared instance; the string is the operation name declared at the start of
   * QUERY_DOCUMENT.
   */
  public static final OperationName OPERATION_NAME = new OperationName() {
    @Override
    public String name() {
      return "UserSchoolInfo";
    }
  };

  /**
   * Set once in the constructor and never replaced, so every call to variables() returns the same
   * object.
   */
  private final UserSchoolInfoMutation.Variables variables;

  /**
   * Both variables are declared non-null in the document (String! and UserSchoolInfoInput!), so
   * null is rejected here, before a Variables is built.
   */
  public UserSchoolInfoMutation(@NotNull String schoolNumber, @NotNull UserSchoolInfoInput userSchoolInfo) {
    checkNotNull(schoolNumber, "schoolNumber == null");
    checkNotNull(userSchoolInfo, "userSchoolInfo == null");
    variables = new UserSchoolInfoMutation.Variables(schoolNumber, userSchoolInfo);
  }

  @Override
  public String operationId() {
    return OPERATION_ID;
  }

  @Override
  public String queryDocument() {
    return QUERY_DOCUMENT;
  }

  @Override
  public UserSchoolInfoMutation.Data wrapData(UserSchoolInfoMutation.Data data) {
    return data;
  }

  @Override
  public UserSchoolInfoMutation.Variables variables() {
    return variables;
  }

  @Override
  public ResponseFieldMapper<UserSchoolInfoMutation.Data> responseFieldMapper() {
    return new UserSchoolInfoMutation.Data.Mapper();
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public OperationName name() {
    return OPERATION_NAME;
  }

  @Override
  public com.apollographql.apollo.api.Response<UserSchoolInfoMutation.Data> parse(okio.BufferedSource source,
      com.apollographql.apollo.response.ScalarTypeAdapters scalarTypeAdapters) throws IOException {
    // Passes this operation to the Apollo parser, which uses its response mapper to turn the
    // reply's data object into Data.
    return com.apollographql.apollo.api.internal.SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters);
  }

  @Override
  public com.apollographql.apollo.api.Response<UserSchoolInfoMutation.Data> parse(okio.BufferedSource source) throws IOException {
    // Uses the default scalar adapters. Every field in this operation is a string, boolean or
    // object, so no custom adapter is involved.
    return parse(source, com.apollographql.apollo.response.ScalarTypeAdapters.DEFAULT);
  }

  /**
   * Setters store values as given, including null; the null check waits until build().
   */
  public static final class Builder {
    private String schoolNumber;

    private UserSchoolInfoInput userSchoolInfo;

    Builder() {
    }

    public Builder schoolNumber(String schoolNumber) {
      this.schoolNumber = schoolNumber;
      return this;
    }

    public Builder userSchoolInfo(UserSchoolInfoInput userSchoolInfo) {
      this.userSchoolInfo = userSchoolInfo;
      return this;
    }

    /**
     * Rejects a missing argument. For example, builder().schoolNumber("x").build() with no
     * userSchoolInfo fails with the message "userSchoolInfo == null".
     */
    public UserSchoolInfoMutation build() {
      checkNotNull(schoolNumber, "schoolNumber == null");
      checkNotNull(userSchoolInfo, "userSchoolInfo == null");
      return new UserSchoolInfoMutation(schoolNumber, userSchoolInfo);
    }
  }

  /**
   * Holds each variable twice: as a typed field used by the accessors and the marshaller, and in
   * valueMap keyed by its GraphQL variable name.
   */
  public static final class Variables extends Operation.Variables {
    private final @NotNull String schoolNumber;

    private final @NotNull UserSchoolInfoInput userSchoolInfo;

    /**
     * LinkedHashMap keeps insertion order, so valueMap() lists schoolNumber before userSchoolInfo.
     * Because the field is transient, Java serialization skips it.
     */
    private final transient Map<String, Object> valueMap = new LinkedHashMap<>();

    Variables(@NotNull String schoolNumber, @NotNull UserSchoolInfoInput userSchoolInfo) {
      this.schoolNumber = schoolNumber;
      this.valueMap.put("schoolNumber", schoolNumber);
      this.userSchoolInfo = userSchoolInfo;
      this.valueMap.put("userSchoolInfo", userSchoolInfo);
    }

    public @NotNull String schoolNumber() {
      return this.schoolNumber;
    }

    public @NotNull UserSchoolInfoInput userSchoolInfo() {
      return this.userSchoolInfo;
    }

    @Override
    public Map<String, Object> valueMap() {
      // Returns a read-only view, so callers cannot add or replace variables after construction.
      return Collections.unmodifiableMap(valueMap);
    }

    @Override
    public InputFieldMarshaller marshaller() {
      // Writes schoolNumber as a plain string and hands userSchoolInfo to its own marshaller,
      // which decides the nested field layout.
      return new InputFieldMarshaller() {
        @Override
        public void marshal(InputFieldWriter writer) throws IOException {
          writer.writeString("schoolNumber", schoolNumber);
          writer.writeObject("userSchoolInfo", userSchoolInfo.marshaller());
        }
      };
    }
  }

  public static class Data implements Operation.Data {
    /**
     * A single root field, declared nullable (true). Its argument map binds each argument to the
     * operation variable of the same name.
     */
    static final ResponseField[] $responseFields = {
      forObject("userSchoolInfo", "userSchoolInfo", new UnmodifiableMapBuilder<String, Object>(2)
        .put("schoolNumber", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "schoolNumber")
        .build())
        .put("userSchoolInfo", new UnmodifiableMapBuilder<String, Object>(2)
          .put("kind", "Variable")
          .put("variableName", "userSchoolInfo")
        .build())
      .build(), true, Collections.<ResponseField.Condition>emptyList())
    };

    final @Nullable UserSchoolInfo userSchoolInfo;

    public Data(@Nullable UserSchoolInfo userSchoolInfo) {
      this.userSchoolInfo = userSchoolInfo;
    }

    public @Nullable UserSchoolInfo userSchoolInfo() {
      return this.userSchoolInfo;
    }

    @Override
    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // A null nested object is written as an explicit null instead of being left out.
          writer.writeObject($responseFields[0], userSchoolInfo != null ? userSchoolInfo.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<Data> {
      /**
       * Created once per Data.Mapper and reused each time map runs.
       */
      final UserSchoolInfo.Mapper userSchoolInfoFieldMapper = new UserSchoolInfo.Mapper();

      @Override
      public Data map(ResponseReader reader) {
        // readObject calls the inner reader only when the field holds an object. A JSON null
        // leaves userSchoolInfo null, which Data accepts.
        final UserSchoolInfo userSchoolInfo = reader.readObject($responseFields[0], new ResponseReader.ObjectReader<UserSchoolInfo>() {
          @Override
          public UserSchoolInfo read(ResponseReader reader) {
            return userSchoolInfoFieldMapper.map(reader);
          }
        });
        return new Data(userSchoolInfo);
      }
    }
  }

  public static class UserSchoolInfo {
    /**
     * The array index is the read and write position: 0 is __typename and 1 is the nested settings
     * object. Reordering entries means updating both the Mapper and the marshaller indexes.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forObject("userSchoolInfo", "userSchoolInfo", null, true, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final @Nullable UserSchoolInfo1 userSchoolInfo;

    public UserSchoolInfo(@NotNull String __typename, @Nullable UserSchoolInfo1 userSchoolInfo) {
      // __typename is the only required field here; a reply without it fails construction.
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.userSchoolInfo = userSchoolInfo;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public @Nullable UserSchoolInfo1 userSchoolInfo() {
      return this.userSchoolInfo;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Writes in the same index order that the Mapper reads, so a written object can be read
          // back by this class's Mapper.
          writer.writeString($responseFields[0], __typename);
          writer.writeObject($responseFields[1], userSchoolInfo != null ? userSchoolInfo.marshaller() : null);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<UserSchoolInfo> {
      final UserSchoolInfo1.Mapper userSchoolInfo1FieldMapper = new UserSchoolInfo1.Mapper();

      @Override
      public UserSchoolInfo map(ResponseReader reader) {
        // Reads by array position, so the index passed to each read must match the entry's place
        // in $responseFields.
        final String __typename = reader.readString($responseFields[0]);
        final UserSchoolInfo1 userSchoolInfo = reader.readObject($responseFields[1], new ResponseReader.ObjectReader<UserSchoolInfo1>() {
          @Override
          public UserSchoolInfo1 read(ResponseReader reader) {
            return userSchoolInfo1FieldMapper.map(reader);
          }
        });
        return new UserSchoolInfo(__typename, userSchoolInfo);
      }
    }
  }

  /**
   * The innermost object. Its three flags are primitive booleans, so apart from __typename no
   * field can hold null.
   */
  public static class UserSchoolInfo1 {
    /**
     * Only __typename is a string; indexes 1 to 3 are the flags, in the order the constructor
     * takes them.
     */
    static final ResponseField[] $responseFields = {
      forString("__typename", "__typename", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("feedbackEnabled", "feedbackEnabled", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("pushEnabled", "pushEnabled", null, false, Collections.<ResponseField.Condition>emptyList()),
      forBoolean("geofencingEnabled", "geofencingEnabled", null, false, Collections.<ResponseField.Condition>emptyList())
    };

    final @NotNull String __typename;

    final boolean feedbackEnabled;

    final boolean pushEnabled;

    final boolean geofencingEnabled;

    public UserSchoolInfo1(@NotNull String __typename, boolean feedbackEnabled, boolean pushEnabled, boolean geofencingEnabled) {
      this.__typename = checkNotNull(__typename, "__typename == null");
      this.feedbackEnabled = feedbackEnabled;
      this.pushEnabled = pushEnabled;
      this.geofencingEnabled = geofencingEnabled;
    }

    public @NotNull String __typename() {
      return this.__typename;
    }

    public boolean feedbackEnabled() {
      return this.feedbackEnabled;
    }

    public boolean pushEnabled() {
      return this.pushEnabled;
    }

    public boolean geofencingEnabled() {
      return this.geofencingEnabled;
    }

    public ResponseFieldMarshaller marshaller() {
      return new ResponseFieldMarshaller() {
        @Override
        public void marshal(ResponseWriter writer) {
          // Uses the same index order as Mapper.map, keeping the two directions symmetric.
          writer.writeString($responseFields[0], __typename);
          writer.writeBoolean($responseFields[1], feedbackEnabled);
          writer.writeBoolean($responseFields[2], pushEnabled);
          writer.writeBoolean($responseFields[3], geofencingEnabled);
        }
      };
    }

    public static final class Mapper implements ResponseFieldMapper<UserSchoolInfo1> {
      @Override
      public UserSchoolInfo1 map(ResponseReader reader) {
        // Each readBoolean result is stored in a primitive local, so the values passed to the
        // constructor are plain true or false.
        final String __typename = reader.readString($responseFields[0]);
        final boolean feedbackEnabled = reader.readBoolean($responseFields[1]);
        final boolean pushEnabled = reader.readBoolean($responseFields[2]);
        final boolean geofencingEnabled = reader.readBoolean($responseFields[3]);
        return new UserSchoolInfo1(__typename, feedbackEnabled, pushEnabled, geofencingEnabled);
      }
    }
  }
}
